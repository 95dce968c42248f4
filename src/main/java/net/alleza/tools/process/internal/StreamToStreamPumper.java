/*
 * Copies raw bytes from one stream to another in fixed-size chunks until end of input, then closes
 * both; failures are only logged.
 */
package net.alleza.tools.process.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;

public class StreamToStreamPumper extends Pumper {
    private InputStream inStream;
    private OutputStream outStream;

    public StreamToStreamPumper(Logger logger, InputStream inStream, OutputStream outStream) {
        super(logger);
        this.inStream = inStream;
        this.outStream = outStream;
    }

    @Override
    public void run() {
        // Logging is skipped when no logger was given.
        if (l != null) {
            l.debug("Pumping started.");
        }
        // Try-with-resources closes both streams whether copying ends normally or fails.
        try (var in = inStream; var out = outStream) {
            var buffer = new byte[BUFFER_SIZE];
            var bytesRead = -1;
            while ((bytesRead = in.read(buffer)) != -1) {
                // Writes only the bytesRead prefix, since a read may fill just part of the buffer.
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            if (l != null) {
                l.debug("Pumping failed. " + e.getMessage(), e);
            }
        }
        if (l != null) {
            l.debug("Pumping finished.");
        }
    }
}

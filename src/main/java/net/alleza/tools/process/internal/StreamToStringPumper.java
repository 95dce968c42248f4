/*
 * Reads an entire input stream into one string, keeping line breaks, and passes it to an optional
 * consumer when the stream ends or a read fails. getOutput returns the same accumulated text.
 */
package net.alleza.tools.process.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.function.Consumer;

import org.slf4j.Logger;

public class StreamToStringPumper extends Pumper {
    private InputStream inStream;
    private StringBuilder result = new StringBuilder();
    private Consumer<String> consumer;

    public StreamToStringPumper(Logger logger, InputStream inStream, Consumer<String> resultConsumer) {
        super(logger);
        this.inStream = inStream;
        this.consumer = resultConsumer;
    }

    @Override
    public void run() {
        l.debug("Pumping started.");
        // Decodes with the platform default charset and closes the source stream when done.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inStream))) {
            var buffer = new char[BUFFER_SIZE];
            var charsRead = -1;
            // Reads up to BUFFER_SIZE chars per call and appends only the count actually read.
            while ((charsRead = reader.read(buffer)) != -1) {
                result.append(buffer, 0, charsRead);
            }
        } catch (IOException e) {
            l.debug("Pumping failed. " + e.getMessage(), e);
        }
        l.debug("Pumping finished.");
        if (consumer != null) {
            consumer.accept(result.toString());
        }
    }

    public String getOutput() {
        return result.toString();
    }
}

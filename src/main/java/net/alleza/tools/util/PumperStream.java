/*
 * Copies one stream into another on a separate thread until the input ends, then closes both
 * streams. The direction string passed in is used only in log messages, for example when feeding a
 * process's stdin or forwarding its stdout.
 */
package net.alleza.tools.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;

public class PumperStream extends Pumper {

	private InputStream inputStream;
	private OutputStream outStream;
	private String direction;
	private boolean buffered;

	public PumperStream(InputStream inputStream, OutputStream outStream, boolean buffered, Logger logger, String logPrefix, String direction) {
		super(logger, logPrefix);
		this.inputStream = inputStream;
		this.outStream = outStream;
		this.direction = direction;
		this.buffered = buffered;
	}

	@Override
	public void run() {
		if (logger.isDebugEnabled()) {
			logger.debug(logPrefix + "pumping started for " + direction + ".");
		}
		try (InputStream in = inputStream) {
			try (OutputStream out = outStream) {
				// Buffered mode copies up to BUFFER_SIZE (4096) bytes per write. Unbuffered mode
				// writes each byte as soon as it is read.
				if (buffered) {
					byte[] buffer = new byte[BUFFER_SIZE];
					int bytesRead = -1;
					while ((bytesRead = in.read(buffer)) != -1) {
						out.write(buffer, 0, bytesRead);
					}
				} else {
					int buf = 0;
					while ((buf = in.read()) != -1) {
						out.write(buf);
					}
				}
			}
		} catch (IOException e) {
			// A failed copy, including one caused by either side being closed, is logged only at
			// debug level and ends the thread.
			if (logger.isDebugEnabled()) {
				logger.debug(logPrefix + "failed to stream data from " + direction + ". "
						+ e.getMessage(), e);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug(logPrefix + "pumping finished for " + direction + ".");
		}
	}
}

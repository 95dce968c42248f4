/*
 * Drains a process's error stream to its end on a separate thread. Each line is logged at trace
 * level, and when trace is off the bytes are discarded unread.
 */
package net.alleza.tools.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;

public class PumperOutErr extends Pumper {

	private InputStream inputStream;

	public PumperOutErr(InputStream inputStream, Logger logger, String logPrefix) {
		super(logger, logPrefix);
		this.inputStream = inputStream;
	}

	@Override
	public void run() {
		if (logger.isDebugEnabled()) {
			logger.debug(logPrefix + "pumping started for " + DIRECTION_ERROUT_TO_STRING + ".");
		}
		// Line reading decodes bytes with the platform default charset, so it is done only when
		// the lines will actually be logged.
		if (logger.isTraceEnabled()) {
			String line = null;
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
				while ((line = reader.readLine()) != null) {
					logger.trace(logPrefix + "ErrorOut: " + line);
				}
			} catch (IOException e) {
				logger.warn(logPrefix + "failed to log data from " + DIRECTION_ERROUT_TO_STRING 
						+ ". " + e.getMessage(), e);
			}
		} else {
			// Discards one byte at a time; try-with-resources closes the stream at end of input or
			// on a read error.
			try (InputStream in = inputStream) {
				while (inputStream.read() != -1);
			} catch (IOException e) {
				logger.warn(logPrefix + "failed to drop data from " + DIRECTION_ERROUT_TO_STRING 
						+ ". " + e.getMessage(), e);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug(logPrefix + "pumping finished for " + DIRECTION_ERROUT_TO_STRING + ".");
		}
	}
}

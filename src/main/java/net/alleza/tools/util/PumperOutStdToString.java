/*
 * Collects a process's standard output into a string on a separate thread. The builder is filled
 * while run reads, so getResult gives the complete text only after the thread has finished, for
 * example after join.
 */
package net.alleza.tools.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;

public class PumperOutStdToString extends Pumper {

	private InputStream inputStream;
	private StringBuilder result = new StringBuilder();

	public PumperOutStdToString(InputStream inputStream, Logger logger, String logPrefix) {
		super(logger, logPrefix);
		this.inputStream = inputStream;
	}

	@Override
	public void run() {
		if (logger.isDebugEnabled()) {
			logger.debug(logPrefix + "pumping started for " + DIRECTION_STDOUT_TO_STRING + ".");
		}

		String line = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
			if (logger.isTraceEnabled()) {
				while ((line = reader.readLine()) != null) {
					logger.trace(logPrefix + "StdOut: " + line);
					// Each line is stored with a "\n" ending whatever its original separator, so
					// "a\r\nb" becomes "a\nb\n".
					result.append(line);
					result.append("\n");
				}
			} else {
				while ((line = reader.readLine()) != null) {
					result.append(line);
					result.append("\n");
				}
			}
		} catch (IOException e) {
			// A read error is only logged as a warning. The text gathered up to that point stays
			// in result and is still returned by getResult.
			logger.warn(logPrefix + "failed to read data from " + DIRECTION_STDOUT_TO_STRING
					+ ". " + e.getMessage(), e);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(logPrefix + "pumping finished for " + DIRECTION_STDOUT_TO_STRING + ".");
		}
	}

	public String getResult() {
		return result.toString();
	}
}

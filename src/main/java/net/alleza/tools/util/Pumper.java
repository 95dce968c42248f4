/*
 * Base for the pump threads that copy process streams, sharing a logger, a log prefix, direction
 * labels for log messages and a copy buffer size; each is a daemon, so none keeps the JVM running.
 */
package net.alleza.tools.util;

import org.slf4j.Logger;

public abstract class Pumper extends Thread {
	
	public static final String DIRECTION_STREAM_TO_STDIN = "Stream -> Process StdIn";
	public static final String DIRECTION_STDOUT_TO_STREAM = "Process StdOut -> Stream";
	public static final String DIRECTION_STDOUT_TO_STRING = "Process StdOut -> String";
	public static final String DIRECTION_ERROUT_TO_STRING = "Process ErrOut -> String";

	public static final int BUFFER_SIZE = 1024*4;
	
	protected Logger logger;
	protected String logPrefix;

	public Pumper(Logger logger, String logPrefix) {
		this.logger = logger;
		this.logPrefix = logPrefix;
		setDaemon(true);
	}
}

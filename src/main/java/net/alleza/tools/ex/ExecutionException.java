package net.alleza.tools.ex;

import java.io.IOException;

/**
 * An external process could not be started, failed or returned output that cannot be used.
 * Extends IOException, so a ProcessOutputConsumer may throw it from inside consume.
 */
public class ExecutionException extends IOException {

	private static final long serialVersionUID = 1L;
	private String command;
	/**
	 * Stays 0 when the process did not get as far as returning.
	 */
	private int returnCode;

	public ExecutionException(String message) {
		super(message);
	}

	public ExecutionException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}
}

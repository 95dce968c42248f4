package net.alleza.tools;

/**
 * A tool could not be set up: its executable was not found or its version could not be read.
 */
public class ToolException extends Exception {

	private static final long serialVersionUID = 1L;

	public ToolException(String message) {
		super(message);
	}

	public ToolException(String message, Throwable cause) {
		super(message, cause);
	}
}

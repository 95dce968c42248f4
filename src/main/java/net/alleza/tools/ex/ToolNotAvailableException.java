/*
 * Signals, as an IOException, that a named external tool could not be used; the message embeds the
 * tool name, which getToolName returns unchanged.
 */
package net.alleza.tools.ex;

import java.io.IOException;

public class ToolNotAvailableException extends IOException {

	private static final long serialVersionUID = 1538018507208781102L;
	private String toolName;

	public ToolNotAvailableException(String toolName) {
		super("External tool is missing or missconfigured. "
						+ "Please check configuration. Tool name: " + toolName);
		this.toolName = toolName;
	}

	public String getToolName() {
		return toolName;
	}
}

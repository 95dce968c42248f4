package net.alleza.tools;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Both ends of a running process: its standard output to read from and its standard input to
 * write to.
 */
public class StreamCombo {

	private InputStream inputStream;
	private OutputStream outputStream;

	public StreamCombo(InputStream inputStream, OutputStream outputStream) {
		this.inputStream = inputStream;
		this.outputStream = outputStream;
	}

	/**
	 * @return the process' standard output (and error output, when redirected)
	 */
	public InputStream getInputStream() {
		return inputStream;
	}

	/**
	 * @return the process' standard input
	 */
	public OutputStream getOutputStream() {
		return outputStream;
	}
}

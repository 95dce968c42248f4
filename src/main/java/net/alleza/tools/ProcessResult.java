package net.alleza.tools;

import java.util.List;

/**
 * Result wrapper after an external process is executed.
 *
 * {@link #getReturnCode()} reflects the executed processes return code.
 * {@link #getOutStdString()} and {@link #getOutErrString()} returns then
 * captured streams from process output. Is OS depended what text best represents return code.
 * Usually {@code 0} means success.
 */
public interface ProcessResult {

	/**
	 * get the concrete return code from the process.
	 * @return return code
	 */
	int getReturnCode();

	/**
	 * get available output out streams. Might be as simple String value.
	 * @return stdout string (concat)
	 */
	String getOutStdString();

	/**
	 * Get available output out streams. Might be returned line by line.
	 * @return the lines
	 */
	List<String> getOutStdLines();


	/**
	 * Get available output error streams. Might be as simple String value.
	 * @return stderr string
	 */
	String getOutErrString();

	/**
	 * Get available output error streams. Might be returned line by line.
	 * @return the lines
	 */
	List<String> getOutErrLines();

	/**
	 * Get the last three lines of the error stream.
	 * @return last three lines.
	 */
	String getOutErrStripped();

	/**
	 * Get the error that came up while a custom consumer handled the
	 * process output.
	 * @return the error
	 */
	Throwable getConsumerError();
}

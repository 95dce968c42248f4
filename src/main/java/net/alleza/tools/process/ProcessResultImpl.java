/*
 * Mutable holder that pumpers and executors fill through setters while callers read it through
 * ProcessResult. Standard output may be stored as one string or as lines, and each getter falls
 * back to converting the other form with the platform line separator; error output is stored only
 * as lines.
 */
package net.alleza.tools.process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.alleza.tools.ProcessResult;

public class ProcessResultImpl implements ProcessResult {

	private int returnCode;

	private List<String> outErrLines;

	private String outStdString;
	private List<String> outStdLines;

	private Throwable consumerError;

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	@Override
	public int getReturnCode() {
		return returnCode;
	}

	public void setOutStd(String output) {
		this.outStdString = output;
	}

	public void setOutStd(List<String> lines) {
		this.outStdLines = lines;
	}

	@Override
	public String getOutStdString() {
		if(outStdString != null) {
			return outStdString;
		}
		if(outStdLines != null) {
			// also return the lines
			return String.join(System.lineSeparator(), outStdLines);
		}
		return null;
	}

	@Override
	public List<String> getOutStdLines() {
		if(outStdLines != null) {
			return outStdLines;
		}
		// String.split drops trailing empty strings, so a text ending in a line separator yields
		// no empty last line.
		if(outStdString != null) {
			// also return the full text as output
			return Arrays.asList(outStdString.split(System.lineSeparator()));
		}
		return null;
	}

	public void setOutErr(List<String> lines) {
		this.outErrLines = lines;
	}

	@Override
	public List<String> getOutErrLines() {
		return outErrLines;
	}

	@Override
	public String getOutErrString() {

		if(outErrLines == null) {
			return null;
		}

		return String.join(System.lineSeparator(), outErrLines);
	}

	@Override
	public String getOutErrStripped() {

		if(outErrLines == null) {
			return null;
		}

		List<String> relevantLines = outErrLines;
		// For example, with 5 error lines the last three are joined with " ; " and followed by a
		// note that mentions all 5 messages; 3 or fewer lines are joined unchanged.
		if(outErrLines.size() > 3) {
			// Large messages are cut here for better logging.
			// DEBUG can show more information.
			relevantLines = new ArrayList<>(outErrLines.subList(outErrLines.size() - 3, outErrLines.size()));
			relevantLines.add("(Use debug logging to show all " + outErrLines.size() + " messages.)");
		}

		return String.join(" ; ", relevantLines);
	}

	@Override
	public Throwable getConsumerError() {
		return consumerError;
	}

	public void setConsumerError(Throwable consumerError) {
		this.consumerError = consumerError;
	}
}

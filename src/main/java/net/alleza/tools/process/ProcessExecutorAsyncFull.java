/*
 * Starts a process and hands the caller both its stdout, wrapped in a TranscodingInputStream, and
 * its stdin as a StreamCombo, while the result is collected in the background. With redirection
 * on, the builder merges stderr into stdout, so no separate stderr pumper runs and the error lines
 * stay null.
 */
package net.alleza.tools.process;

import java.util.List;
import java.util.concurrent.ExecutorService;

import net.alleza.tools.StreamCombo;
import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.process.internal.TranscodingInputStream;

public class ProcessExecutorAsyncFull extends ProcessExecutor {

	private TranscodingInputStream transcodingStream;
	private boolean redirectOutErrToOutStd;

	public ProcessExecutorAsyncFull(ExecutorService executorService, List<String> cmd) {
		super(executorService, cmd);
	}

	/**
	 * Must be called before exec, since customizeProcessBuild reads this flag during startProcess.
	 */
	public void redirectOutErrToOutStd(boolean redirectOutErrToOutStd) {
		this.redirectOutErrToOutStd = redirectOutErrToOutStd;
	}

	public StreamCombo exec() throws ExecutionException {

		startProcess();

		// Error output is only pumped separately when not redirected to standard output.
		if(!redirectOutErrToOutStd) {
			doPumpOutputError();
		}
		
		transcodingStream = new TranscodingInputStream(process.getInputStream());
		waitForResultAsync();

		return new StreamCombo(transcodingStream, process.getOutputStream());
	}
	
	@Override
	protected void customizeProcessBuild(ProcessBuilder pb) {
		// Redirect STDErr to STDOut. But only when required.
		pb.redirectErrorStream(redirectOutErrToOutStd);
	}
	
	@Override
	protected boolean canceledByClient() {
		return transcodingStream.isClosedByClient();
	}
}

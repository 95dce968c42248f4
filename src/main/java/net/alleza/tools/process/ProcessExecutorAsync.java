package net.alleza.tools.process;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;

import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.process.internal.TranscodingInputStream;

/**
 * Executor with asynchronous output handling. Client code gets the process output
 * as stream. The stream has to be read fast enough so the process output
 * buffer does not fill up.
 * 
 */
public class ProcessExecutorAsync extends ProcessExecutor {

	private TranscodingInputStream transcodingStream;

	public ProcessExecutorAsync(ExecutorService executorService, List<String> cmd) {
		super(executorService, cmd);
	}

	public InputStream exec() throws ExecutionException {

		startProcess();

		// The error pumper starts before the stream is returned, so stderr is drained while the
		// client reads stdout.
		doPumpInputIfRequired();
		doPumpOutputError();
		
		transcodingStream = new TranscodingInputStream(process.getInputStream());
		waitForResultAsync();

		return transcodingStream;
	}

	/**
	 * transcodingStream is assigned before waitForResultAsync is submitted, so it is set when the
	 * handler runs.
	 */
	@Override
	protected boolean canceledByClient() {
		return transcodingStream.isClosedByClient();
	}
}

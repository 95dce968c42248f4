package net.alleza.tools.process;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import net.alleza.tools.ProcessOutputConsumer;
import net.alleza.tools.ProcessResult;
import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.process.internal.Pumper;
import net.alleza.tools.process.internal.StreamToLinesPumper;
import net.alleza.tools.process.internal.StreamToStringPumper;

/**
 * Executor with synchronous output handling. Client code will get the process
 * output as lines or as String after the process has finished.
 * 
 */
public class ProcessExecutorSync extends ProcessExecutor {

	private boolean modeLineBased;

	public ProcessExecutorSync(ExecutorService executorService, List<String> cmd) {
		super(executorService, cmd);
	}

	/**
	 * Select between capturing the standard output as text or as lines.
	 * 
	 * @param modeLineBased <code>true</code> means the output is captured
	 *                      line by line. Otherwise as raw string.
	 */
	public void pumpStdOutModeLineBased(boolean modeLineBased) {
		this.modeLineBased = modeLineBased;
	}
	
	/**
	 * Both stdout and stderr pumpers are in futures, so the returned result is complete once
	 * waitForResult returns.
	 */
	public ProcessResult exec() throws ExecutionException {
		
		startProcess();
		
		doPumpInputIfRequired();
		doPumpOutputError();
		
		Pumper pumper;
		// The mode must be chosen before exec. The default is string mode.
		if(modeLineBased) {
			pumper = new StreamToLinesPumper(subLogger(l, "StdOut_to_Lines"),
							process.getInputStream(), result::setOutStd);
		} else {
			pumper = new StreamToStringPumper(subLogger(l, "StdOut_to_String"),
							process.getInputStream(), result::setOutStd);
		}
		futures.add(executorService.submit(pumper));
		
		return waitForResult();
	}

	/**
	 * Execute process with a custom consumer. IO errors of the consumer are
	 * not thrown to the caller but collected in the result instead.
	 *
	 * @param outConsumer the consumer for the process out. Can be used if
	 *                      a separate thread of the output is not an option.
	 * @param <T> the type of the consumer result.
	 * @return the object that was returned by the given output consumer.
	 * @throws ExecutionException when the process could not be started or the result handler failed.
	 */

	public <T> T exec(ProcessOutputConsumer<T> outConsumer) throws ExecutionException {

		// The consumer runs on the calling thread, so only stderr and the optional stdin use
		// executor threads.
		startProcess();

		doPumpInputIfRequired();
		doPumpOutputError();

		T consumerResult = null;
		// Only IOException is caught. Any other exception from the consumer propagates after the
		// stream is closed, and waitForResult is skipped.
		try {
			consumerResult = outConsumer.consume(process.getInputStream());
		} catch(IOException e) {
			l.warn("Failed to handle process output via custom consumer. " + e.getMessage(), e);
			this.result.setConsumerError(e);
		} finally {
			// The stream is closed even if the consumer stopped early, as the
			// ProcessOutputConsumer contract requires.
			try {
				process.getInputStream().close();
			} catch(IOException closeError) {
				// Ignore
			}
		}

		// The ProcessResult is not returned here. It reaches callers only through the result
		// handler.
		waitForResult();

		return consumerResult;
	}
}

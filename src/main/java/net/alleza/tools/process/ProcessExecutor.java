/*
 * Base for running an external command: a subclass calls startProcess, attaches pumpers that feed
 * stdin and drain stderr on the shared executor service, then waits either on the calling thread
 * with waitForResult or in the background with waitForResultAsync. Pumpers whose futures are
 * recorded in futures are joined after the process exits, so the shared ProcessResultImpl holds
 * their captured output before the return code is set and the optional result handler is called.
 * Each instance takes a sequence number that is used only to name its debug logger.
 */
package net.alleza.tools.process;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import net.alleza.tools.ProcessResult;
import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.process.internal.Pumper;
import net.alleza.tools.process.internal.StreamToLinesPumper;
import net.alleza.tools.process.internal.StreamToStreamPumper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ProcessExecutor {

	/**
	 * Shared by all instances; getAndIncrement gives each executor a distinct number, starting at
	 * 0.
	 */
	private static AtomicLong PIDS = new AtomicLong();

	protected Logger l = LoggerFactory.getLogger(getClass());

	protected ExecutorService executorService;

	protected List<String> cmd;

	private long pid;

	protected Process process;
	protected Collection<Future<?>> futures = new ArrayList<>();

	protected InputStream pumpStreamToStdIn;
	protected ProcessResultHandler resultHandler;
	protected ProcessResultImpl result = new ProcessResultImpl();

	public ProcessExecutor(ExecutorService executorService, List<String> cmd) {
		this.executorService = executorService;
		this.cmd = cmd;

		pid = PIDS.getAndIncrement();
		l = subLogger(l, "" + pid);
	}

	/**
	 * If set, the stream will be pumped to the process input by a separate pumper.
	 * 
	 * @param pumpStreamToStdIn the stream to handle as process input
	 */
	public void pumpStreamToStdIn(InputStream pumpStreamToStdIn) {
		this.pumpStreamToStdIn = pumpStreamToStdIn;
	}

	public void processResultHandler(ProcessResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	/**
	 * Only when debug is enabled is a child logger created, named as the parent plus a dot and the
	 * suffix, e.g. the class logger name followed by .0 for the first executor; otherwise the
	 * parent is returned unchanged.
	 */
	protected Logger subLogger(Logger parent, String suffix) {
		if(parent.isDebugEnabled()) {
			return LoggerFactory.getLogger(parent.getName() + "." + suffix);
		}
		return parent;
	}

	protected void startProcess() throws ExecutionException {

		l.debug("Executing: {}", cmd);
		ProcessBuilder pb = new ProcessBuilder(cmd);
		// Hook runs before start, so subclasses can change the builder, such as redirecting
		// stderr.
		customizeProcessBuild(pb);
		try {
			process = pb.start();
		} catch(Exception e) {
			l.debug("Failed to start: {}", e.getMessage(), e);
			throw new ExecutionException("Failed to start process. " + e.getMessage(), e);
		}
	}

	protected void customizeProcessBuild(ProcessBuilder pb) {
		//NOOP by default 
	}

	protected void doPumpInputIfRequired() {
		if(this.pumpStreamToStdIn != null) {
			Pumper pumper = new StreamToStreamPumper(subLogger(l, "Stream_to_StdIn"),
							pumpStreamToStdIn, process.getOutputStream());
			// The stdin pumper's future is not kept, so waitForResult does not wait for it.
			executorService.submit(pumper);
		}
	}

	protected void doPumpOutputError() {
		Pumper pumper = new StreamToLinesPumper(subLogger(l, "ErrOut_to_Lines"),
						process.getErrorStream(), result::setOutErr);
		futures.add(executorService.submit(pumper));
	}

	protected ProcessResult waitForResult() throws ExecutionException {

		// The process exit is awaited first and then the output pumpers, so the lines they set are
		// present before logging and the handler read the result; exitValue is only read after
		// waitFor has returned.
		joinProcess();
		joinFutures();
		result.setReturnCode(process.exitValue());

		if(l.isDebugEnabled()) {

			l.debug("Process returned with RC " + result.getReturnCode());

			l.debug("=== Process OutStandard ===");
			List<String> outStdLines = result.getOutStdLines();
			if(outStdLines == null) {
				l.debug(null);
			} else {
				outStdLines.forEach(l::debug);
			}

			l.debug("=== Process OutError ===");
			List<String> outErrLines = result.getOutErrLines();
			if(outErrLines == null) {
				l.debug(null);
			} else {
				outErrLines.forEach(l::debug);
			}
		}

		if(resultHandler != null) {
			resultHandler.handleProcessResult(result, canceledByClient());
		}

		return result;
	}

	protected void waitForResultAsync() {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				try {
					waitForResult();
				} catch(ExecutionException e) {
					l.warn("Background processing failed. " + e.getMessage());
				}
			}
		};
		executorService.submit(r);
	}

	private void joinProcess() throws ExecutionException {
		l.debug("Waiting for process finish.");
		try {
			process.waitFor();
		} catch(InterruptedException e) {
			l.debug("Waiting for process finish interrupted. {}.", e.getMessage(), e);
			// Restores the interrupt flag before wrapping the interruption, so callers further up
			// can still see it.
			Thread.currentThread().interrupt();
			throw new ExecutionException("Interrupted before process finish. " + e.getMessage(), e);
		}
	}

	private void joinFutures() {
		l.debug("Waiting for output readers to finish.");

		for(Future<?> f : futures) {
			joinFuture(f);
		}
	}

	private void joinFuture(Future<?> f) {
		try {
			f.get();
		} catch(InterruptedException | java.util.concurrent.ExecutionException e) {
			l.debug("Waiting for output join interrupted. {}.", e.getMessage(), e);
		}
	}

	protected boolean canceledByClient() {
		return false;
	}
}

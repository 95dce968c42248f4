/*
 * Runs one external command and gives access to its pipes. Call start (or setProcess) before any
 * stream getter or wait, since each of them reads the process field. The caller pulls stdout
 * through getStdOut or the transcoding wrapper and may push data through getStdIn. waitForFinish
 * then blocks until exit and turns an interrupt or a nonzero return code into an
 * ExecutionException. The one exception is when the transcoding wrapper reports that its reader
 * closed it.
 */
package net.alleza.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.util.ProcessFinishListener;
import net.alleza.tools.util.PumperOutErr;
import net.alleza.tools.util.TranscodingInputStream;

import org.slf4j.Logger;

/**
 * Manages an external process.
 */
public class ProcessManager {

	private static final AtomicLong IDPOOL = new AtomicLong();
	/**
	 * Each instance takes the next value from the shared counter, so ids are unique per JVM; the
	 * first gets 0 and logs as "Process (0) ".
	 */
	private long id = IDPOOL.getAndIncrement();

	private List<String> cmd;
	private Process process;

	private Logger logger;
	private String logPrefix;

	private TranscodingInputStream transcodingStream;

	public void setProcess(Process process) {
		this.process = process;
	}

	public InputStream getStdOut() {
		return process.getInputStream();
	}

	public InputStream getStdOutTranscoding() {
		// Created once and then reused, so waitForFinish can ask the same wrapper whether the
		// client closed it; reading through getStdOut skips this check.
		if(transcodingStream != null) {
			return transcodingStream;
		}
		this.transcodingStream = new TranscodingInputStream(process.getInputStream());
		return transcodingStream;
	}

	public OutputStream getStdIn() {
		return process.getOutputStream();
	}

	public Logger getLogger() {
		return logger;
	}

	public String getLogPrefix() {
		return this.logPrefix;
	}

	public ProcessManager(List<String> cmd, Logger logger) {
		this.cmd = cmd;
		this.logger = logger;
		this.logPrefix = "Process (" +  this.id + ") ";
	}

	public void waitForFinish() throws ExecutionException {

		logger.debug(logPrefix + "Watchdog waiting for process to finish.");

		try {
			this.process.waitFor();
		} catch (InterruptedException e) {
			ExecutionException ee = new ExecutionException(logPrefix + "interrupted before finish. " + e.getMessage(), e);
			ee.setCommand(cmd.toString());
			throw ee;
		}

		logger.debug(logPrefix + "finished with RC " + this.process.exitValue());

		if(this.process.exitValue() != 0) {

			// For example, RC 1 with a client-closed wrapper only logs at debug level; RC 1
			// without the wrapper, or with it still open, throws with the return code set.
			boolean isClientClosedError = (this.transcodingStream != null && this.transcodingStream.isClosedByClient());

			if(isClientClosedError) {
				logger.debug(logPrefix + "failed with RC " + this.process.exitValue() + ". But don't worry! It seems like the client canceled it (most likely user closed browser or switched stream).");
			}

			else {
				ExecutionException ee = new ExecutionException(logPrefix + "failed with RC " + this.process.exitValue());
				ee.setCommand(cmd.toString());
				ee.setReturnCode(this.process.exitValue());
				throw ee;
			}
		}
	}

	public void waitForFinishAsync(final ProcessFinishListener processFinishListener) {
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					waitForFinish();
				}
				catch(ExecutionException e) {
					logger.warn(e.getMessage(), e);
				}
				// Runs after any failure has been logged, so the listener also receives nonzero
				// exit codes.
				if(processFinishListener != null) {
					processFinishListener.onProcessFinished(process.exitValue());
				}
			}
		};
		// As a daemon, the watcher thread does not keep the JVM running.
		t.setDaemon(true);
		t.start();
	}

	public void start(boolean errOutToStdOut) throws ExecutionException {

		logger.debug("Process (" + this.id + ") start: " + this.cmd);

		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectErrorStream(errOutToStdOut);

		try {
			this.process = pb.start();
		} catch (IOException e) {
			ExecutionException ee = new ExecutionException(logPrefix + "start failed. " + e.getMessage(), e);
			ee.setCommand(cmd.toString());
			throw ee;
		}

		// When stderr is not merged, a pumper drains it into the logger, so unread error output
		// cannot fill the pipe and stall the process.
		if (!errOutToStdOut) {
			new PumperOutErr(this.process.getErrorStream(), logger, logPrefix).start();
		}
	}
}

package net.alleza.tools;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.locate.ExecutableLocator;
import net.alleza.tools.process.ProcessExecutorAsync;
import net.alleza.tools.process.ProcessExecutorAsyncFull;
import net.alleza.tools.process.ProcessExecutorSync;
import net.alleza.tools.process.ProcessResultHandler;

/**
 * Base for a command-line tool wrapper. Call init() after setting the locator and executor; until
 * init succeeds, isAvailable() is false and createCommand() throws.
 */
public abstract class ExternalToolHandler {

	// External Dependencies
	protected ExecutableLocator executableLocator;
	protected ExecutorService executorService;

	// Params from External Settings
	private String fullPath; // optional override to find executable file

	// Fixed Information about tool
	protected Path executable;
	private String version;
	
	/**
	 * Called by init only after the executable has been located, so it can use createCommand().
	 * Throwing here leaves the tool unavailable.
	 */
	protected abstract String retrieveVersion() throws ExecutionException;
	
	public abstract String getName();
	
	protected abstract String getExecutableName();

	public void init() throws ToolException {
		// An empty fullPath counts as unset, so the platform executable name is searched instead.
		String searcher = (fullPath != null && !fullPath.isEmpty()) ? fullPath : getExecutableName();
		// The locator must be set before init, or this call fails.
		executable = executableLocator.locate(searcher);
		if (executable == null) {
			throw new ToolException("Cannot find executable. Make sure configured path is fine, the tool is available in PATH or default folder and executable. Used searcher: " + searcher);
		}
		try {
			version = retrieveVersion();
		} catch (ExecutionException e) {
			// Clearing the path makes isAvailable() false and makes createCommand() throw, so a
			// tool whose version cannot be read is never run.
			executable = null; // in case we cannot get version, treat tool as unavailable!
			throw new ToolException("Cannot resolve version. " + e.getMessage(), e);
		}
	}
	
	public void setExecutableLocator(ExecutableLocator executableLocator) {
		this.executableLocator = executableLocator;
	}

	public void setExecutorService(ExecutorService executorService) {
		this.executorService = executorService;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	/**
	 * Returns a new mutable list each call: the executable path, then the subclass's global
	 * arguments.
	 */
	protected List<String> createCommand() throws ExecutionException {
		if (executable == null) throw new ExecutionException("Tool " + getName() + " missing or missconfigured. Please check configuration.");
		List<String> cmd = new ArrayList<>();
		cmd.add(executable.toString());
		customizeCommand(cmd);
		return cmd;
	}
	
	/**
	 * Optional extension to derived classes to add additional command elements.
	 * @param cmd command at the stage after initial tool-path element has been added.
	 */
	protected void customizeCommand(List<String> cmd) {
		// override if needed
	}

	protected ProcessResult execSyncForString(List<String> cmd, InputStream inStream) throws ExecutionException {
		ProcessExecutorSync pe = new ProcessExecutorSync(executorService, cmd);
		pe.pumpStreamToStdIn(inStream);
		pe.processResultHandler(failOnError(cmd));
		return pe.exec();
	}
	
	protected <T> T execSyncForCustom(List<String> cmd, InputStream inStream, ProcessOutputConsumer<T> outStdFunction) throws ExecutionException {
		ProcessExecutorSync pe = new ProcessExecutorSync(executorService, cmd);
		pe.pumpStreamToStdIn(inStream);
		pe.processResultHandler(failOnError(cmd));
		return pe.exec(outStdFunction);
	}
	
	protected InputStream execAsync(List<String> cmd, InputStream inStream) throws ExecutionException {
		ProcessExecutorAsync pe = new ProcessExecutorAsync(executorService, cmd);
		pe.pumpStreamToStdIn(inStream);
		pe.processResultHandler(failOnError(cmd));
		return pe.exec();
	}
	
	/**
	 * When redirectOutErrToOutStd is true, stderr is merged into the stdout side of the returned
	 * stream.
	 */
	protected StreamCombo execAsyncFull(List<String> cmd, boolean redirectOutErrToOutStd) throws ExecutionException {
		ProcessExecutorAsyncFull pe = new ProcessExecutorAsyncFull(executorService, cmd);
		pe.redirectOutErrToOutStd(redirectOutErrToOutStd);
		pe.processResultHandler(failOnError(cmd));
		return pe.exec();
	}
	
	/**
	 * Handed to every executor: a consumer that failed, or a return code other than 0 that the
	 * client did not cause by closing the stream, ends in an ExecutionException. The async
	 * executors run it in the background, where the executor logs what it throws.
	 */
	private ProcessResultHandler failOnError(List<String> cmd) {
		return (result, canceledByClient) -> {
			ExecutionException ee;
			if (result.getConsumerError() != null) {
				ee = new ExecutionException("Tool " + getName() + " failed to handle output. " + result.getConsumerError().getMessage(), result.getConsumerError());
			} else if (result.getReturnCode() != 0 && !canceledByClient) {
				ee = new ExecutionException("Tool " + getName() + " failed with RC " + result.getReturnCode() + ". " + result.getOutErrStripped());
			} else {
				return;
			}
			ee.setCommand(cmd.toString());
			ee.setReturnCode(result.getReturnCode());
			throw ee;
		};
	}
	
	public boolean isAvailable() {
		return executable != null;
	}
	
	public Path getExecutable() {
		return executable;
	}
	
	public String getVersion() {
		return version;
	}
	
}

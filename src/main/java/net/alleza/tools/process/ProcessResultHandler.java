package net.alleza.tools.process;

import net.alleza.tools.ProcessResult;
import net.alleza.tools.ex.ExecutionException;

/**
 * Interface that is called with the result of the process. 
 * 
 */
public interface ProcessResultHandler {

	/**
	 * Method is called when process result is ready.
	 * 
	 * @param result The result of the processes execution.
	 * @param canceledByClient when <code>true</code> the output stream of the process
	 * 					was closed by the client before the process finished.
	 * @throws ExecutionException in case of any error.
	 */
	void handleProcessResult(ProcessResult result, boolean canceledByClient) throws ExecutionException;
}

package net.alleza.tools;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface used to decouple the process executor and a consumer of the process result stream. 
 * 
 * @param <T> The type of the consumer result.  
 */
public interface ProcessOutputConsumer<T> {

	/**
	 * This method is called while the process is still running and the
	 * executor is waiting for output from the process.
	 * 
	 * When this method is called, the input stream is open and reading
	 * any amount of bytes in any time is allowed. 
	 * 
	 * After this method returns, the input stream will be closed even when not all
	 * data is consumed from the input stream!
	 * 
	 * If this method throws an {@link IOException} the application will log a warning
	 * and keep the error in the process result. It however might abort the
	 * external process (pipe closed).
	 *
 	 * @param inputStream the open stdout of the running process.
	 * @return a detailed result for the consumer usage. May return <code>null</code> if not required.
	 * @throws IOException any IO errors
 	 */
	T consume(InputStream inputStream) throws IOException;
}

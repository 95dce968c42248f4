package net.alleza.tools.shell;

import org.kuhlins.utils.io.DuplexStream;
import org.kuhlins.utils.process.ProcessException;

/**
 * This is the shell tool handler.
 *
 */
public interface ToolShell {

    /**
     * Start shell as subprocess.
     * @return The process' duplex STDIN/STDOUT/STDERR stream
     * @throws ProcessException 
     */
    DuplexStream startShell() throws ProcessException;
}

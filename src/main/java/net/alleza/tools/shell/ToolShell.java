package net.alleza.tools.shell;

import net.alleza.tools.StreamCombo;
import net.alleza.tools.ex.ExecutionException;

/**
 * This is the shell tool handler.
 *
 */
public interface ToolShell {

    /**
     * Start shell as subprocess.
     * @return The process' duplex STDIN/STDOUT/STDERR stream
     * @throws ExecutionException 
     */
    StreamCombo startShell() throws ExecutionException;
}

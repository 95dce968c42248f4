package net.alleza.tools.shell;

import java.util.List;

import net.alleza.tools.ExternalToolHandler;
import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;

import net.alleza.tools.StreamCombo;
import net.alleza.tools.ex.ExecutionException;

/**
 * This is the shell tool handler.
 *
 */
public class ToolShellImpl extends ExternalToolHandler implements ToolShell {

    /**
     * Shell executable name.
     * @return executable name
     */
    @Override
    protected String getExecutableName() {
        // On Windows busybox.exe provides the shell; every other detected OS uses bash.
        if(OS.WINDOWS == OSDetector.getOS()) {
            return "busybox.exe";
        } else {
            return "bash";
        }
    }

    /**
     * Shell version string.
     * @return version string
     * @throws ExecutionException On error
     */
    @Override
    protected String retrieveVersion() throws ExecutionException {
        List<String> cmd = createCommand();
        // Only bash gets --version; busybox.exe runs without it, and its first output line is
        // used.
        if(OS.LINUX == OSDetector.getOS()) {
            cmd.add(Shell.BASH_VERSION);
        }
        List<String> resLines = execSyncForString(cmd, null).getOutStdLines();
        // Null output, no lines or an empty first line is an error, never an empty version.
        if(resLines == null || resLines.size() == 0 || resLines.get(0) == null || resLines.get(0).isEmpty()) {
            throw new ExecutionException("Failed to parse version information. No process output.");
        }
        return resLines.get(0);
    }

    /**
     * Convenience method for a name of this tool in human readable form. This is dependent on the OS.
     * @return name
     */
    @Override
    public String getName() {
        if(OS.WINDOWS == OSDetector.getOS()) {
            return "Shell (BusyBox)";
        } else {
            return "Shell (Bash)";
        }
    }

    /**
     * Start shell as subprocess.
     * @return The process' duplex STDIN/STDOUT/STDERR stream
     * @throws ExecutionException On error
     */
    @Override
    public StreamCombo startShell() throws ExecutionException {
        List<String> cmd = createCommand();
        // busybox.exe is given the applet name bash so that it starts its shell.
        if(OS.WINDOWS == OSDetector.getOS()) {
            cmd.add("bash");
        }
        return execAsyncFull(cmd, true);
    }
}

/*
 * Runs a system shell as an external tool: BusyBox on Windows and Bash elsewhere, chosen from the
 * detected OS in each method. Version lookup runs the shell synchronously and keeps the first
 * output line, while startShell launches it asynchronously and returns its streams.
 */
package net.alleza.tools.shell;

import java.util.List;

import net.alleza.tools.ExternalToolHandler;
import net.alleza.tools.LoggyTools;
import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.ex.ToolNotAvailableException;
import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;
import net.alleza.tools.util.StreamCombo;

import org.slf4j.Logger;

public class ShellHandler extends ExternalToolHandler {

    @Override
    public Logger getLogger() {
        return LoggyTools.TOOLS_SHELL;
    }

    @Override
    protected String getExecutableName() {
        if (OS.WINDOWS == OSDetector.getOS()) {
            return "busybox.exe";
        } else {
            return "bash";
        }
    }

    @Override
    protected String retrieveVersion() throws ExecutionException, ToolNotAvailableException {
        List<String> cmd = createCommand();
        // Only Linux gets the version flag; other systems run the executable with no extra
        // argument.
        if (OS.LINUX == OSDetector.getOS())
            cmd.add("--version");
        String output = execForStringSync(cmd, null);
        int nextline = output.indexOf('\n');
        // Output with no newline, empty output included, is an error; for "x\ny" only "x" is
        // returned.
        if (nextline == -1)
            throw new ExecutionException("Error while reading " + getName() + " version. No lineSeparator found in output.");
        return output.substring(0, nextline);
    }

    @Override
    protected String getName() {
        if (OS.WINDOWS == OSDetector.getOS()) {
            return "Shell (BusyBox)";
        } else {
            return "Shell (Bash)";
        }
    }

    public StreamCombo startShell() throws ExecutionException, ToolNotAvailableException {
        List<String> cmd = createCommand();
        if (OS.WINDOWS == OSDetector.getOS()) {
            // BusyBox takes an applet name as its first argument, so this starts its bash applet.
            cmd.add("bash");
        }
        return execForStreamAsync(cmd, true);
    }
}

/*
 * Base class for ImageMagick command-line tools. It reads the tool version from its first output
 * line and routes logging to the ImageMagick logger, while subclasses supply the executable name.
 */
package net.alleza.tools.im;

import java.util.List;

import net.alleza.tools.ExternalToolHandler;
import net.alleza.tools.LoggyTools;
import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.ex.ToolNotAvailableException;

import org.slf4j.Logger;

public abstract class ImageMagickHandler extends ExternalToolHandler {



	@Override
	protected String retrieveVersion() throws ExecutionException, ToolNotAvailableException {
		List<String> cmd = createCommand();
		cmd.add("-version");
		String output = execForStringSync(cmd, null);
		// Only the first line carries the version. For "Version: X Y\n...", the text from index 9,
		// the length of "Version: ", up to the newline is trimmed to "X Y". Output with no newline
		// is rejected.
		int nextline = output.indexOf('\n');
		if (nextline == -1) {
			throw new ExecutionException("Error while reading convert version. No lineSeparator found in convert output.");
		}
		if (!output.startsWith("Version: ")) {
			throw new ExecutionException("Error while reading convert version. Output doesnt start with Version:.");
		}
		return output.substring(9, nextline).trim();
	}
	@Override
	public Logger getLogger() {
		return LoggyTools.TOOLS_IM;
	}

}

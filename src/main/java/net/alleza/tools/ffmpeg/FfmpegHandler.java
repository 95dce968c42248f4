/*
 * Common base for ffmpeg-style tools. Every command starts with the located executable and a log
 * level of errors only. The version is the first line ffmpeg prints for -version, and two helpers
 * append the input and output parts of an encode command.
 */
package net.alleza.tools.ffmpeg;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

import net.alleza.tools.ExternalToolHandler;

import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.ProcessResult;

public abstract class FfmpegHandler extends ExternalToolHandler {

	@Override
	protected String retrieveVersion() throws ExecutionException {
		// Throws when the executable is not set, so this works only once init has located it.
		List<String> cmd = createCommand();
		cmd.add(Ffmpeg.GENERIC_VERSION);
		ProcessResult result = execSyncForString(cmd, null);
		// just check first line for now...
		List<String> outStdLines = result.getOutStdLines();
		if (outStdLines == null || outStdLines.size() == 0 || outStdLines.get(0) == null || outStdLines.get(0).isEmpty()) {
			throw new ExecutionException("Failed to parse version information. No process output.");
		}
		return outStdLines.get(0);
	}

	protected void addInput(List<String> cmd, Path inPath, InputStream inStream, String inUrl) throws IllegalArgumentException {
		cmd.add(Ffmpeg.MAIN_INPUT);
		// Sources are checked in the order path, stream, URL, and the first non-null one wins; a
		// stream is read from stdin as pipe:0.
		if (inPath != null) {
			cmd.add(inPath.toString());
		} else if (inStream != null) {
			cmd.add(Ffmpeg.PIPE_IN);
		} else if (inUrl != null) {
			cmd.add(inUrl);
		} else {
			throw new IllegalArgumentException("Either InputPath or InputStream must be specified.");
		}
	}

	protected void addOutput(List<String> cmd, Path outPath) throws IllegalArgumentException {
		// A file target gets -y first, so an existing file is overwritten without a prompt; with
		// no path, output goes to stdout as pipe:1.
		if (outPath != null) {
			cmd.add(Ffmpeg.MAIN_OVERWRITE_OUTPUT);
			cmd.add(outPath.toString());
		} else {
			cmd.add(Ffmpeg.PIPE_OUT);
		}
	}
	
	@Override
	protected void customizeCommand(List<String> cmd) {
		cmd.add(Ffmpeg.LOGLEVEL);
		cmd.add(Ffmpeg.LOGLEVEL_ERROR); // we can handle all further loglevels from within the code
	}
	
}

/*
 * Runs ffprobe on one input and turns its JSON report on container format and streams into a
 * MediaAnalysis. The inherited createCommand and addInput start the command, the format and stream
 * flags are appended, and execSyncForCustom runs it, passing standard output to a Jackson mapper.
 */
package net.alleza.tools.ffmpeg;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

import net.alleza.tools.ffmpeg.model.MediaAnalysis;
import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;

import net.alleza.tools.ex.ExecutionException;

public class ToolFfprobeImpl extends FfmpegHandler implements ToolFfprobe {
	private ObjectMapper om = new ObjectMapper();

	public ToolFfprobeImpl() {
		// Unknown JSON properties are ignored, so fields ffprobe reports that MediaAnalysis lacks
		// do not fail the parse.
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	@Override
	public String getName() {
		return "FFprobe";
	}

	@Override
	protected String getExecutableName() {
		// The .exe suffix is added only when OSDetector reports Windows.
		if(OS.WINDOWS == OSDetector.getOS())
			return "ffprobe.exe";
		
		return "ffprobe";
	}

	@Override
	public MediaAnalysis analyse(Path inPath, InputStream inStream, String inUrl) throws ExecutionException {
		List<String> cmd = createCommand();
		addInput(cmd, inPath, inStream, inUrl);
		cmd.add("-show_format");
		cmd.add("-show_streams");
		cmd.add("-print_format");
		cmd.add("json");
		
		// Parse errors are rethrown as ExecutionException, so callers handle one failure type for
		// both running and parsing.
		return execSyncForCustom(cmd, inStream, outStd -> {
			try {
				return om.readValue(outStd, MediaAnalysis.class);
			} catch (IOException e) {
				throw new ExecutionException("Failed to parse FfProbe output. " + e.getMessage(), e);
			}
		});
	}	
}

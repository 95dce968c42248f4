/*
 * Runs ffprobe with -show_format and -show_streams on either a file path or a piped input stream,
 * and parses the sectioned key=value text it prints into an FfmpegAnalysis. The private
 * three-argument extractMediaInfo builds the command, runs it synchronously and walks the output
 * line by line. A [FORMAT] header hands the shared reader to extractFormatInfo and a [STREAM]
 * header hands it to extractStreamInfo. Each helper consumes lines up to its closing tag, so the
 * outer loop resumes right after that section. Only one format section is accepted, and streams
 * whose codec is mjpeg, bmp or png are dropped.
 */
package net.alleza.tools.ffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.alleza.tools.LoggyTools;
import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.ex.ToolNotAvailableException;
import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;

public class FfmpegFfprobeHandler extends FfmpegHandler {

	private String license;
	
	private Map<String, FfmpegFormat> formats = new HashMap<>();
	private Map<String, FfmpegCodec> codecs = new HashMap<>();
	@Override
	protected String getName() {
		return "FFprobe";
	}

	@Override
	protected String getExecutableName() {
		if(OS.WINDOWS == OSDetector.getOS()) {
			return "ffprobe.exe";
		}
		return "ffprobe";
	}

	/**
	 * Reads the lines after a [FORMAT] header until [/FORMAT] or the end of output. A line that
	 * does not split into exactly two parts is logged and skipped, for example "a=b=c", and also
	 * "key=", because split drops the trailing empty string and leaves one part.
	 */
	private FfmpegContainer extractFormatInfo(BufferedReader bufferedReader)
			throws IOException {
		FfmpegContainer result = new FfmpegContainer();
		String line;
		while((line = bufferedReader.readLine())!=null && !"[/FORMAT]".equals(line)) {
			String[] split = line.split("=");
			if (split.length != 2) {
				LoggyTools.TOOLS_FFMPEG.trace("Illegal parameter while parsing file analysis: " + line);
				continue;
			}
			LoggyTools.TOOLS_FFMPEG.trace("Parsing found paramter with name:"+split[0]+"(value:"+split[1]+").");
			result.addParam(split[0], split[1]);
		}
		
		return result;
	}
	
	/**
	 * Works the same way as extractFormatInfo but stops at [/STREAM], so the outer loop next sees
	 * the line that follows the section.
	 */
	private FfmpegStream extractStreamInfo(BufferedReader bufferedReader) throws IOException {
		FfmpegStream result = new FfmpegStream();
		String line;
		while((line = bufferedReader.readLine())!=null && !"[/STREAM]".equals(line)) {
			String[] split = line.split("=");
			if (split.length != 2) {
				LoggyTools.TOOLS_FFMPEG.trace("Illegal parameter while parsing file analysis: " + line);
				continue;
			}
			LoggyTools.TOOLS_FFMPEG.trace("Parsing found paramter with name:"+split[0]+"(value:"+split[1]+").");
			result.addParam(split[0], split[1]);
		}

		return result;
	}

	/**
	 * Analyses a file on disk and passes no stream to the shared implementation.
	 */
	public FfmpegAnalysis extractMediaInfo(Path absolutePath) throws ExecutionException, ToolNotAvailableException {
		return extractMediaInfo(null, absolutePath);
	}
	/**
	 * Analyses data read from the stream, which ffprobe receives through its standard input.
	 */
	public FfmpegAnalysis extractMediaInfo(InputStream in) throws ExecutionException, ToolNotAvailableException {
		return extractMediaInfo(in, null);
	}
		
	private FfmpegAnalysis extractMediaInfo(InputStream inStream, Path absolutePath) throws ExecutionException, ToolNotAvailableException {
		FfmpegAnalysis result = new FfmpegAnalysis();
		List<String> cmd = createCommand();
		
		cmd.add("-show_format");
		cmd.add("-show_streams");
		
		// A path takes precedence over a stream. "-" tells ffprobe to read standard input, which
		// is fed from inStream.
		if(absolutePath != null) {
			cmd.add(absolutePath.toString());
		} else if(inStream != null) {
			cmd.add("-");
		} else {
			throw new IllegalArgumentException("Either InputStream or InputFile must be specified.");
		}
		
		String output = execForStringSync(cmd, inStream);
		try (BufferedReader bufferedReader = new BufferedReader(new StringReader(output))) {
			String line;
			
			while((line = bufferedReader.readLine())!=null) {
				if("[FORMAT]".equals(line)) {
					// A second [FORMAT] section would overwrite the first container, so it is
					// rejected instead.
					if (result.getFfmpegContainer() != null) {
						throw new ExecutionException(
								"Found more than one media container/format detected. This is not supported.");
					}
					
					FfmpegContainer ffmpegContainer = extractFormatInfo(bufferedReader);
					result.setFfmpegContainer(ffmpegContainer);
					
				} else if("[STREAM]".equals(line)) {
					
					FfmpegStream extractStreamInfo = extractStreamInfo(bufferedReader);
					// Embedded cover images are not treated as media streams
					if(!("mjpeg".equals(extractStreamInfo.getCodecName())
							|| "bmp".equals(extractStreamInfo.getCodecName())
							|| "png".equals(extractStreamInfo.getCodecName()))) {
						result.addFfmpegStream(extractStreamInfo);
					}
				} else {
					// The helpers consume everything through their closing tags, so any line
					// outside a section, including a blank line, aborts the parse.
					throw new ExecutionException("Unexpected output while parsing ffprobe analysis: " + line);
				}
				
				
			}
		} catch (IOException e) {
			// Failures while reading the captured output are wrapped, so callers only handle the
			// tool's own exception types.
			throw new ExecutionException("Error while parsing ffprobe analyisis output.", e);
		}
		return result;
	}
}

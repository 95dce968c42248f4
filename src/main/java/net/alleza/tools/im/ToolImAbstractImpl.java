/*
 * Builds and runs ImageMagick command lines for the concrete wrappers: createCommand starts each
 * command, a hook may add a subcommand, then come the options, then the input as a path or a stdin
 * marker. analyse parses identify's stdout with the pattern that fits its -format and with
 * ExifParser; convertSync adds a stdout target and returns what the caller's consumer builds.
 */
package net.alleza.tools.im;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;

import net.alleza.tools.ExternalToolHandler;
import net.alleza.tools.im.model.ImageAnalysis;

import net.alleza.tools.ProcessOutputConsumer;
import net.alleza.tools.ex.ExecutionException;

public abstract class ToolImAbstractImpl extends ExternalToolHandler {

	private ExifParser exifParser = new ExifParser();
	/**
	 * On by default; it adds -ping so identify reads image attributes without decoding all the
	 * pixel data.
	 */
	private boolean fastMode = true;
	
	public void setFastMode(boolean fastMode) {
		this.fastMode = fastMode;
	}

	/**
	 * Hooks for a multi-tool executable to name its subcommand right after the executable; the
	 * standalone tools leave them empty.
	 */
	protected void addToolNameIdentify(List<String> cmd) {
		// NOOP
	}
	
	protected void addToolNameConvert(List<String> cmd) {
		// NOOP
	}
	
	@Override
	protected String retrieveVersion() throws ExecutionException {
		List<String> cmd = createCommand();
		cmd.add(ImageMagick.GENERIC_VERSION);

		List<String> outStdLines = execSyncForString(cmd, null).getOutStdLines();
		
		if (outStdLines == null || outStdLines.size() == 0 || outStdLines.get(0) == null || outStdLines.get(0).isEmpty())
			throw new ExecutionException("Failed to parse version information. No process output.");
		
		String output = outStdLines.get(0);
		if (!output.startsWith("Version: "))
			throw new ExecutionException("Failed to parse version information of process output: " + output);
		
		// Drops the 9-character "Version: " prefix, so "Version: X" yields "X".
		return output.substring(9);
	}

	public ImageAnalysis analyse(Path inPath, InputStream inStream, boolean withExif, String suspectCodec) throws ExecutionException {

		List<String> cmd = createCommand();
		
		addToolNameIdentify(cmd);
		
		cmd.add(ImageMagick.QUIET);
		cmd.add(ImageMagick.IDENTIFY_OPTION_FORMAT);
		// Must agree with the pattern picked when parsing: the full format yields nine groups, the
		// simple one three.
		cmd.add(withExif ? ImageMagick.IDENTIFY_FORMAT_FULL : ImageMagick.IDENTIFY_FORMAT_SIMPLE);
		if (fastMode)
			cmd.add(ImageMagick.IDENTIFY_OPTION_PING);
		// A path wins when both inputs are given; with neither, the call fails before any process
		// starts.
		if (inPath != null)
			cmd.add(inPath.toString());
		else if (inStream != null) {
			if (suspectCodec != null && !suspectCodec.isEmpty())
				cmd.add(suspectCodec + ":" + ImageMagick.PIPE_IN);
			else 
				cmd.add(ImageMagick.PIPE_IN);
		} else
			throw new IllegalArgumentException("Either InputStream or InputPath must be specified.");
		
		String outStd = execSyncForString(cmd, inStream).getOutStdString();
		Matcher matcher = withExif ? ImageMagick.IDENTIFY_PATTERN_FULL.matcher(outStd) : ImageMagick.IDENTIFY_PATTERN_SIMPLE.matcher(outStd);
		
		// The whole output must fit the pattern; any mismatch, including empty output, becomes an
		// ExecutionException carrying the raw text.
		if (matcher.matches()) {
			ImageAnalysis result = new ImageAnalysis();
			result.setCodec(matcher.group(1));
			result.setWidth(Integer.parseInt(matcher.group(2)));
			result.setHeight(Integer.parseInt(matcher.group(3)));
			if (withExif) {
				result.setOrientation(exifParser.parseExifOrientation(matcher.group(4)));
				result.setDate(exifParser.parseExifDate(matcher.group(5)));
				double parseExifGPS[] = exifParser.parseExifGPS(matcher.group(6), matcher.group(7), matcher.group(8), matcher.group(9));
				result.setLatitude(parseExifGPS[0]);
				result.setLongitude(parseExifGPS[1]);
			}
			return result;
		} else
			throw new ExecutionException("Failed to parse (invalid) ImageMagick output: " + outStd);
	}
	
	private List<String> convertCommon(Path inPath, InputStream inStream, String inCodec, int width, int height, boolean crop, boolean enlarge, boolean autoRotate) throws ExecutionException {
		
		List<String> cmd = createCommand();
		
		addToolNameConvert(cmd);
		cmd.add(ImageMagick.QUIET);
		if (autoRotate)
			cmd.add(ImageMagick.CONVERT_OPTION_AUTO_ORIENT);
		if (crop) {
			cmd.add(ImageMagick.CONVERT_OPTION_THUMBNAIL);
			// "^" makes the thumbnail cover at least the box, then a centred extent trims it to
			// exactly width x height, e.g. "200x100^" then "200x100".
			cmd.add(width + "x" + height + "^");
			cmd.add(ImageMagick.CONVERT_OPTION_GRAVITY);
			cmd.add(ImageMagick.CONVERT_OPTION_GRAVITY_CENTER);
			cmd.add(ImageMagick.CONVERT_OPTION_EXTENT);
			cmd.add(width + "x" + height);
		} else {
			cmd.add(ImageMagick.CONVERT_OPTION_THUMBNAIL);
			// Zero dimensions are left out and ">" shrinks only larger images unless enlarge is
			// set: 200 by 0 gives "200>", 0 by 100 gives "x100>", 200 by 100 with enlarge gives
			// "200x100".
			cmd.add((width == 0 ? "" : width) + (height == 0 ? "" : "x" + height) + (enlarge ? "" : ">"));
		}
		
		if (inPath != null)
			cmd.add(inPath.toString());
		else if (inStream != null)
			// Like suspectCodec in analyse: a prefix such as "tga:-" names a format that has no magic bytes.
			cmd.add(inCodec != null && !inCodec.isEmpty() ? inCodec + ":" + ImageMagick.PIPE_IN : ImageMagick.PIPE_IN);
		else
			throw new IllegalArgumentException("Either InputStream or InputFile must be specified.");
		
		return cmd;
	}
	
	public <T> T convertSync(Path inPath, InputStream inStream, ProcessOutputConsumer<T> outStdFunction, String inCodec, String outCodec, int width, int height, boolean crop, boolean enlarge, boolean autoRotate) throws ExecutionException {

		List<String> cmd = convertCommon(inPath, inStream, inCodec, width, height, crop, enlarge, autoRotate);
		
		// The output target must come last, after every option and the input.
		cmd.add(outCodec + ":" + ImageMagick.PIPE_OUT);
		
		return execSyncForCustom(cmd, inStream, outStdFunction);
	}
}

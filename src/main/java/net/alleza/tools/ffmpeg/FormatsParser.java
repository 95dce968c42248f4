package net.alleza.tools.ffmpeg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class FormatsParser {

	private static final Logger L = LogManager.getLogger(FormatsParser.class);

	/**
	 * Not instantiable.
	 */
	private FormatsParser() {
	}

	/**
	 * One leading blank, a D column, an E column, then name and description. Example: " DE mp4
	 * desc" gives demuxable and muxable true, name "mp4". A line of three or more blanks also
	 * matches and gives an empty name.
	 */
	private static final Pattern FORMAT_LINE_PATTERN = Pattern.compile("^\\s([\\sD])([\\sE])\\s*([\\S]*)\\s*(.*)");

	private static final int PATTERN_GROUP_DEMUXABLE = 1;
	private static final int PATTERN_GROUP_MUXABLE = 2;
	private static final int PATTERN_GROUP_NAME = 3;
	private static final int PATTERN_GROUP_DESCRIPTION = 4;

	private static final String FLAG_DEMUXABLE = "D";
	private static final String FLAG_MUXABLE = "E";

	/**
	 * Parses a line of the ffmpeg-command "-formats" result.
	 * 
	 * Returns NULL, in whatever case the result cannot be processed (logged as debug).
	 * 
	 * @param line
	 *            ffmpeg command result line to be parsed
	 * @return parsed result
	 */
	public static FfmpegFormat parseFormatLine(String line) {
		L.debug("Parsing Format-Line: {}", line);
		Matcher m = FORMAT_LINE_PATTERN.matcher(line);
		if (!m.matches()) {
			L.debug("Unable to parse format. Line does not match ffmpeg formats line style.");
			return null;
		}

		FfmpegFormat format = new FfmpegFormat();
		format.setName(m.group(PATTERN_GROUP_NAME));
		format.setDescription(m.group(PATTERN_GROUP_DESCRIPTION));
		format.setDemuxable(FLAG_DEMUXABLE.equals(m.group(PATTERN_GROUP_DEMUXABLE)));
		format.setMuxable(FLAG_MUXABLE.equals(m.group(PATTERN_GROUP_MUXABLE)));

		L.debug("Line matches ffmpeg formats line style. Extracted: {}", format);

		return format;
	}

	/**
	 * Runs {@link #parseFormatLine(String)} on all the lines of the provided buffer. Packs the collection of resulting {@link FfmpegFormat} and returns them.
	 * 
	 * @param ffmpegFormatsOutput
	 *            command result (formats output) to be parsed
	 * @return parsed results found within buffer.
	 */
	public static Collection<FfmpegFormat> parseFormatLines(String ffmpegFormatsOutput) {
		Collection<FfmpegFormat> result = new ArrayList<>();
		// Lines are split on the platform line separator only. Lines that do not match are
		// skipped.
		String[] lines = ffmpegFormatsOutput.split(System.lineSeparator());
		for (String line : lines) {
			FfmpegFormat f = parseFormatLine(line);
			if (f != null)
				result.add(f);
		}
		return result;
	}

}

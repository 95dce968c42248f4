package net.alleza.tools.ffmpeg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Turns "-codecs" output into FfmpegCodec objects. Matching depends on the column position of each
 * flag, not on the letter alone.
 */
public final class CodecsParser {

	private static final Logger L = LogManager.getLogger(CodecsParser.class);
	
	private CodecsParser() { }
	
	/**
	 * One leading blank, six one-character flag columns, then name and description. Example: " DEV
	 * h264  desc" gives decode and encode true, type video, no extra flags, name "h264",
	 * description "desc".
	 */
	private static final Pattern CODEC_LINE_PATTERN = Pattern.compile("^\\s([\\sD])([\\sE])([VAS])([\\sS])([\\sD])([\\sT])\\s*([\\S]*)\\s*(.*)");
	
	private static final int PATTERN_GROUP_DECODING = 1;
	private static final int PATTERN_GROUP_ENCODING = 2;
	private static final int PATTERN_GROUP_CODECTYPE = 3;
	private static final int PATTERN_GROUP_DRAW_HORIZ_BAND = 4;
	private static final int PATTERN_GROUP_DIRECT_RENDERING_METHOD_1 = 5;
	private static final int PATTERN_GROUP_WEIRD_FRAME_TRUNCATION = 6;
	private static final int PATTERN_GROUP_NAME = 7;
	private static final int PATTERN_GROUP_DESCRIPTION = 8;
	
	private static final String FLAG_DECODING = "D";
	private static final String FLAG_ENCODING = "E";
	private static final String FLAG_TYPE_VIDEO = "V";
	private static final String FLAG_TYPE_AUDIO = "A";
	private static final String FLAG_TYPE_SUBTITLE = "S";
	/**
	 * Same letter as FLAG_TYPE_SUBTITLE, but it is read from column 4, not column 3.
	 */
	private static final String FLAG_DRAW_HORIZ_BAND = "S";
	private static final String FLAG_DIRECT_RENDERING_METHOD_1 = "D";
	private static final String FLAG_WEIRD_FRAME_TRUNCATION = "T";
	
	/**
	 * Parses a line of the ffmpeg-command "-codecs" result.
	 * 
	 * Returns NULL, in whatever case the result cannot be processed (logged as debug).
	 * 
	 * @param line ffmpeg command result line to be parsed
	 * @return parsed result
	 */
	public static FfmpegCodec parseCodecLine(String line) {
		L.debug("Parsing Codec-Line: {}", line);
		Matcher m = CODEC_LINE_PATTERN.matcher(line);
		if (!m.matches()) {
			L.debug("Unable to parse codec. Line does not match ffmpeg codec line style.");
			return null;
		}
		
		// The pattern allows only V, A or S here, so one branch always runs and codec is never
		// null below.
		String codectype = m.group(PATTERN_GROUP_CODECTYPE);
		FfmpegCodec codec = null;
		if (codectype.equals(FLAG_TYPE_AUDIO)) {
			codec = new FfmpegCodecAudio();
		} else if (codectype.equals(FLAG_TYPE_VIDEO)) {
			FfmpegCodecVideo vc = new FfmpegCodecVideo();
			vc.setSupportsDrawHorizBand(FLAG_DRAW_HORIZ_BAND.equals(m.group(PATTERN_GROUP_DRAW_HORIZ_BAND)));
			vc.setSupportsDirectRenderingMethod1(FLAG_DIRECT_RENDERING_METHOD_1.equals(m.group(PATTERN_GROUP_DIRECT_RENDERING_METHOD_1)));
			vc.setSupportsWeirdFrameTruncation(FLAG_WEIRD_FRAME_TRUNCATION.equals(m.group(PATTERN_GROUP_WEIRD_FRAME_TRUNCATION)));
			codec = vc;
		} else if (codectype.equals(FLAG_TYPE_SUBTITLE)) {
			codec = new FfmpegCodecSubtitle();
		}
		codec.setName(m.group(PATTERN_GROUP_NAME));
		codec.setDescription(m.group(PATTERN_GROUP_DESCRIPTION));
		codec.setDecoding(FLAG_DECODING.equals(m.group(PATTERN_GROUP_DECODING)));
		codec.setEncoding(FLAG_ENCODING.equals(m.group(PATTERN_GROUP_ENCODING)));
		
		L.debug("Line matches ffmpeg codec line style. Extracted: {}", codec);
		
		return codec;
	}

	/**
	 * Runs {@link #parseCodecLine(String)} on all the lines of the provided buffer. Packs the collection of resulting {@link FfmpegCodec} and returns them.
	 * 
	 * @param ffmpegCodecsOutput command result (codec output) to be parsed
	 * @return parsed results found within buffer.
	 */
	public static Collection<FfmpegCodec> parseCodecLines(String ffmpegCodecsOutput) {
		Collection<FfmpegCodec> result = new ArrayList<>();
		// Lines that do not match, such as headers, are dropped rather than failing the whole
		// parse.
		String[] lines = ffmpegCodecsOutput.split(System.lineSeparator());
		for (String line : lines) {
			FfmpegCodec c = parseCodecLine(line);
			if (c != null) result.add(c);
		}
		return result;
	}
	
}

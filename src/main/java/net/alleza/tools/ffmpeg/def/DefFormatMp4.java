package net.alleza.tools.ffmpeg.def;

import java.util.List;

import net.alleza.tools.ffmpeg.Ffmpeg;

public class DefFormatMp4 {

	private static final String FORMAT = "mp4";

	/**
	 * A pipe cannot be seeked, so a streamed MP4 is written fragmented with an empty moov; a file
	 * gets its moov moved to the front for progressive download.
	 */
	public static void doFormat(List<String> cmd, boolean streaming) {
		cmd.add("-f");
		cmd.add(FORMAT);
		cmd.add(Ffmpeg.VIDEO_MP4_MOVFLAGS);
		cmd.add(streaming ? Ffmpeg.VIDEO_MP4_MOVFLAG_STREAM : Ffmpeg.VIDEO_MP4_MOVFLAG_FASTSTART);
	}
}

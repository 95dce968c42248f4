/*
 * Appends the ffmpeg subtitle codec option selecting SubRip (srt) output to a command list.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class DefSubtitleSrt {

	private static final String CODEC = "srt";
	
	public static void doSubtitle(List<String> cmd) {
		cmd.add("-c:s");
		cmd.add(CODEC);
	}
}

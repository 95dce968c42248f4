/*
 * Appends the ffmpeg audio codec option selecting the FLAC encoder to a command list.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class DefAudioFlac {

	private static final String CODEC = "flac";
	
	public static void doAudio(List<String> cmd) {
		cmd.add("-c:a");
		cmd.add(CODEC);
	}
}

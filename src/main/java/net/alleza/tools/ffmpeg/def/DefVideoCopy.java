/*
 * Appends the ffmpeg option that copies the video stream without re-encoding; the params argument
 * is not read.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public abstract class DefVideoCopy {
	
	private static final String CODEC = "copy";

	public static void doVideo(List<String> cmd, EncodingParams params) {
		cmd.add("-c:v");
		cmd.add(CODEC);
	}
}

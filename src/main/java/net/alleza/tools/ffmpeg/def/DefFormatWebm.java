/*
 * Appends the ffmpeg -f option that forces the WebM output container.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class DefFormatWebm {

	private static final String FORMAT = "webm";

	public static void doFormat(List<String> cmd) {
		cmd.add("-f");
		cmd.add(FORMAT);
	}
}

/*
 * Subtitle-only standard that writes the selected subtitles as WebVTT in a webvtt container; audio
 * and video stay disabled by the base defaults.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class StandardSubtitleWebvtt extends StandardAbstract {

	private static final String FORMAT = "webvtt";

	public StandardSubtitleWebvtt(EncodingParams params) {
		super(params);
	}

	@Override
	public void doFormat(List<String> cmd, boolean streaming) {
		cmd.add("-f");
		cmd.add(FORMAT);
	}

	@Override
	public void doSub(List<String> cmd) {
		DefSubtitleWebvtt.doSubtitle(cmd);
	}	
}

/*
 * Audio-only standard that produces FLAC in a FLAC container; video and subtitles stay disabled by
 * the base class defaults.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class StandardAudioFlac extends StandardAbstract {

	private static final String FORMAT = "flac";
	
	public StandardAudioFlac(EncodingParams params) {
		super(params);
	}

	@Override
	public void doFormat(List<String> cmd, boolean streaming) {
		cmd.add("-f");
		cmd.add(FORMAT);
	}

	@Override
	public void doAudio(List<String> cmd) {
		DefAudioFlac.doAudio(cmd);
	}
}

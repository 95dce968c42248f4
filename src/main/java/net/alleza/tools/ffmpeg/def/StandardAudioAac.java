/*
 * Audio-only standard that produces AAC in a raw ADTS stream; video and subtitles stay disabled by
 * the base class defaults.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class StandardAudioAac extends StandardAbstract {

	private static final String FORMAT = "adts";
	
	public StandardAudioAac(EncodingParams params) {
		super(params);
	}

	@Override
	public void doFormat(List<String> cmd, boolean streaming) {
		cmd.add("-f");
		cmd.add(FORMAT);
	}

	@Override
	public void doAudio(List<String> cmd) {
		DefAudioAac.doAudio(cmd);
	}
}

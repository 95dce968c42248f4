/*
 * Audio-only standard that produces MP3 and passes the params quality on to the MP3 encoder
 * settings; video and subtitles stay disabled.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class StandardAudioMp3 extends StandardAbstract {

	private static final String FORMAT = "mp3";
	
	public StandardAudioMp3(EncodingParams params) {
		super(params);
	}
	
	@Override
	public void doFormat(List<String> cmd, boolean streaming) {
		cmd.add("-f");
		cmd.add(FORMAT);
	}

	@Override
	public void doAudio(List<String> cmd) {
		DefAudioMp3.doAudio(cmd, params.getQuality());
	}
}

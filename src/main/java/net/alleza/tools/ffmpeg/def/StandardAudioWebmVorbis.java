/*
 * Audio-only standard that produces Vorbis audio in a WebM container, with quality taken from the
 * params.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class StandardAudioWebmVorbis extends StandardAbstract {

	public StandardAudioWebmVorbis(EncodingParams params) {
		super(params);
	}

	@Override
	public void doFormat(List<String> cmd, boolean streaming) {
		DefFormatWebm.doFormat(cmd);
	}

	@Override
	public void doAudio(List<String> cmd) {
		DefAudioVorbis.doAudio(cmd, params.getQuality());
	}
}

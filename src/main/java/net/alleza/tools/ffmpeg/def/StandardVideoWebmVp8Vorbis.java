/*
 * Video standard that produces VP8 video with Vorbis audio in WebM; the streaming flag is ignored
 * because the WebM format takes no options.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class StandardVideoWebmVp8Vorbis extends StandardVideo {

	public StandardVideoWebmVp8Vorbis(EncodingParams params) {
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

	@Override
	public void doVideo(List<String> cmd) {
		DefVideoVp8.doVideo(cmd, params);
	}
}

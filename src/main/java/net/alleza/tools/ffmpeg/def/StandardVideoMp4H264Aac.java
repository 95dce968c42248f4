/*
 * Video standard that produces H.264 video with AAC audio; the streaming flag is passed on to
 * DefFormatMp4.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class StandardVideoMp4H264Aac extends StandardVideo {
	
	public StandardVideoMp4H264Aac(EncodingParams params) {
		super(params);
	}

	@Override
	public void doFormat(List<String> cmd, boolean streaming) {
		DefFormatMp4.doFormat(cmd, streaming);
	}

	@Override
	public void doAudio(List<String> cmd) {
		DefAudioAac.doAudio(cmd);
	}

	@Override
	public void doVideo(List<String> cmd) {
		DefVideoH264.doVideo(cmd, params);
	}
}

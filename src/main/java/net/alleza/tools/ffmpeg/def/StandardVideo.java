/*
 * Base for video standards that adds one combined video filter chain after the input and an
 * optional audio resampling filter.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

import net.alleza.tools.ffmpeg.FixSync;

public abstract class StandardVideo extends StandardAbstract {

	public StandardVideo(EncodingParams params) {
		super(params);
	}

	@Override
	public void sanityCheck() {
		// NOP
	}
	
	@Override
	public void afterInput(List<String> cmd) {
		super.afterInput(cmd);

		// ffmpeg only honours the last -vf, so all video filters go into one chain
		String filter = null;

		if(params.isDeinterlace()) {
			filter = "yadif";
		}
		
		if(params.getWidth() != 0 || params.getHeight() != 0) {
			String scale = "scale=" + params.getWidth() + ":" + params.getHeight();
			// Deinterlacing runs before scaling, e.g. deinterlace with width 1280 and height 0
			// gives yadif,scale=1280:0.
			filter = filter == null ? scale : filter + "," + scale;
		}

		if(filter != null) {
			cmd.add("-vf");
			cmd.add(filter);
		}
	}

	@Override
	public void afterAudio(List<String> cmd) {
		// AUDIO_AHEAD adds aresample with async, which lets ffmpeg stretch or squeeze audio
		// samples to match timestamps.
		if(FixSync.AUDIO_AHEAD == params.getFixSync()) {
			cmd.add("-af");
			cmd.add("aresample=async=1000");
		}
	}
}

/*
 * Appends libvpx (VP8) options to a command: a quality deadline chosen by Quality, an optional
 * bitrate and a thread count.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

import net.alleza.tools.ffmpeg.Quality;

public abstract class DefVideoVp8 {
	
	private static final String CODEC = "libvpx";

	public static void doVideo(List<String> cmd, EncodingParams params) {
		cmd.add("-c:v");
		cmd.add(CODEC);
		cmd.add("-quality");
		// A null quality is treated as NORMAL, which maps to good.
		Quality q = params.getQuality()==null ? Quality.NORMAL : params.getQuality();
		switch (q) {
		case LOW:
			cmd.add("realtime");
			break;
		case HIGH:
			cmd.add("best");
			break;
		case NORMAL:
		default:
			cmd.add("good");
			break;
		}
		if(params.getVideoBitrate() != null) {
			cmd.add("-b:v");
			cmd.add(params.getVideoBitrate());
		}
		cmd.add("-threads");
		// One core is left free, as for H.264, with a minimum of 1 thread.
		int cpus = Runtime.getRuntime().availableProcessors();
		cmd.add(cpus<=2 ? "1" : ""+(cpus-1));
	}
}

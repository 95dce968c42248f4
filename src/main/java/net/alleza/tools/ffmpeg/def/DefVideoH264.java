/*
 * Appends libx264 options to a command: an optional bitrate, a preset chosen by Quality,
 * zero-latency tuning and a thread count.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

import net.alleza.tools.ffmpeg.Quality;

public abstract class DefVideoH264 {
	
	private static final String CODEC = "libx264";

	public static void doVideo(List<String> cmd, EncodingParams params) {
		cmd.add("-c:v");
		cmd.add(CODEC);
		if(params.getVideoBitrate() != null) {
			cmd.add("-b:v");
			cmd.add(params.getVideoBitrate());
		}
		cmd.add("-preset");
		// A null quality is treated as NORMAL, which gives the medium preset.
		Quality q = params.getQuality()==null ? Quality.NORMAL : params.getQuality();
		switch (q) {
		case LOW:
			cmd.add("ultrafast");
			break;
		case HIGH:
			cmd.add("slower");
			break;
		case NORMAL:
		default:
			cmd.add("medium");
			break;
		}
		cmd.add("-tune");
		cmd.add("zerolatency");
		cmd.add("-threads");
		// One core is left free: 8 CPUs give 7 threads, while 1 or 2 CPUs give 1.
		int cpus = Runtime.getRuntime().availableProcessors();
		cmd.add(cpus<=2 ? "1" : ""+(cpus-1));
	}
}

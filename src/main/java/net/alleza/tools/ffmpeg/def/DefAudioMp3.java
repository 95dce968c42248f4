/*
 * Appends ffmpeg options selecting the LAME MP3 encoder and a variable-bitrate quality level taken
 * from a Quality value.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

import net.alleza.tools.ffmpeg.Quality;

public class DefAudioMp3 {

	private static final String CODEC = "libmp3lame";
	
	public static void doAudio(List<String> cmd, Quality quality) {
		cmd.add("-c:a");
		cmd.add(CODEC);
		
		cmd.add("-q:a");
		// A null quality becomes NORMAL (4); lower -q:a numbers mean better quality, so HIGH gives
		// 2 and LOW 6.
		if(quality == null)
			quality = Quality.NORMAL;
		switch(quality) {
		case LOW:
			cmd.add("6");
			break;
		case HIGH:
			cmd.add("2");
			break;
		case NORMAL:
		default:
			cmd.add("4");
			break;			
		}
	}
}

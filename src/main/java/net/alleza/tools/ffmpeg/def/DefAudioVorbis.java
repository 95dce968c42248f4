/*
 * Appends ffmpeg options selecting the Vorbis encoder and a quality level taken from a Quality
 * value.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

import net.alleza.tools.ffmpeg.Quality;

public abstract class DefAudioVorbis {

	public static final String CODEC = "libvorbis";
	
	public static void doAudio(List<String> cmd, Quality quality) {
		cmd.add("-c:a");
		cmd.add(CODEC);
		
		cmd.add("-q:a");
		// A null quality becomes NORMAL (3); unlike MP3, higher -q:a numbers mean better quality
		// here, so HIGH gives 5 and LOW 1.
		if(quality == null)
			quality = Quality.NORMAL;
		switch(quality) {
		case LOW:
			cmd.add("1");
			break;
		case HIGH:
			cmd.add("5");
			break;
		case NORMAL:
		default:
			cmd.add("3");
			break;			
		}
	}
}

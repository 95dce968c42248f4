/*
 * Hooks that a media standard implements to contribute its part of an ffmpeg command, with one
 * method per section of the argument list.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public interface Standard {
	
	void sanityCheck();

	void beforeInput(List<String> cmd);
	
	void afterInput(List<String> cmd);
	
	void doFormat(List<String> cmd, boolean streaming);
	
	void doAudio(List<String> cmd);
	
	void afterAudio(List<String> cmd);
	
	void doVideo(List<String> cmd);
	
	void doSub(List<String> cmd);
}

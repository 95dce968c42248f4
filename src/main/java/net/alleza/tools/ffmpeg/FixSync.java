package net.alleza.tools.ffmpeg;

/**
 * Strategies to fix synchronization problems between audio and video.
 */
public enum FixSync {

	/**
	 * If audio is ahead of video, this option will try to drop the first audio samples, resulting in a trim to audio (i.e. removing the first part of the audio).
	 * <ul>
	 *  <li>Limited to <b>audio ahead of video</b></li>
	 *  <li>Does require video codec to be set explicitly (<code>-c:v copy</code> will be replaced)</li>
	 *  <li>Re-encoding audio is required</li>
	 * </ul>
	 */
	AUDIO_AHEAD

}

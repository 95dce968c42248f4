package net.alleza.tools.ffmpeg;

/**
 * Carries no audio-specific flags; only the shared codec fields are set.
 */
public class FfmpegCodecAudio extends FfmpegCodec {
	
	// individual configuration as defined by ffmpeg's AVCodecDescriptor
	// currently nothing known...
	
}

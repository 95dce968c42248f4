package net.alleza.tools.ffmpeg;

/**
 * Carries no subtitle-specific flags; only the shared codec fields are set.
 */
public class FfmpegCodecSubtitle extends FfmpegCodec {
	
	// individual configuration as defined by ffmpeg's AVCodecDescriptor
	// currently nothing known...
	
}

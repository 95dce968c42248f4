/*
 * Extracts one frame from the input as an image through the image2 muxer.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class StandardImageExtract extends StandardAbstract {

	//image2 usually guess the actual container from file extension
	private static final String FORMAT = "image2";
	
	public StandardImageExtract(EncodingParams params) {
		super(params);
	}

	@Override
	public void doFormat(List<String> cmd, boolean streaming) {
		cmd.add("-f");
		cmd.add(FORMAT);
	}
	
	@Override
	public void afterInput(List<String> cmd) {
		super.afterInput(cmd);

		// Limits output to a single video frame, so with a start second set this grabs the frame
		// at that offset.
		cmd.add("-frames:v");
		cmd.add("1");
	}

	/**
	 * Adds neither -vn nor a codec, so video stays enabled and the encoder is left to ffmpeg.
	 */
	@Override
	public void doVideo(List<String> cmd) {
		//NOP
	}
}

/*
 * Writes the input's video stream out through image2 by stream copy, so the picture is stored
 * without re-encoding; unlike frame extraction, no frame limit is added.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public class StandardImageExtractFromCoverStream extends StandardAbstract {

	//image2 usually guess the actual container from file extension
	private static final String FORMAT = "image2";
	
	public StandardImageExtractFromCoverStream(EncodingParams params) {
		super(params);
	}

	@Override
	public void doFormat(List<String> cmd, boolean streaming) {
		cmd.add("-f");
		cmd.add(FORMAT);
	}
	
	@Override
	public void doVideo(List<String> cmd) {
		DefVideoCopy.doVideo(cmd, params);
	}
}

/*
 * Base Standard that by default drops audio, video and subtitles, so subclasses override only the
 * streams they output. It also adds the shared seek and stream-mapping options from
 * EncodingParams.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

public abstract class StandardAbstract implements Standard {
	
	protected EncodingParams params;

	public StandardAbstract(EncodingParams params) {
		this.params = params;
	}

	public EncodingParams getParams() {
		return params;
	}

	@Override
	public void sanityCheck() {
		// NOP
	}

	@Override
	public void beforeInput(List<String> cmd) {
		if(params.getStartSecond() != 0) {
			cmd.add("-ss");
			cmd.add(""+params.getStartSecond());
		}
	}

	@Override
	public void afterInput(List<String> cmd) {
		if(params.getStreams() != null) {
			// Each index maps from the first input, e.g. streams [0, 2] give -map 0:0 -map 0:2.
			for(Integer stream : params.getStreams()) {
				cmd.add("-map");
				cmd.add("0:"+stream);
			}
		}
	}
	
	@Override
	public void doAudio(List<String> cmd) {
		cmd.add("-an");
	}

	@Override
	public void afterAudio(List<String> cmd) {
		// NOP
	}
	
	@Override
	public void doVideo(List<String> cmd) {
		cmd.add("-vn");
	}
	
	@Override
	public void doSub(List<String> cmd) {
		cmd.add("-sn");
	}
}

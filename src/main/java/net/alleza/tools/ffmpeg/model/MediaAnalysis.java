/*
 * Mutable holder for one probed media file: a single format description plus the list of its
 * streams, with toString printing both.
 */
package net.alleza.tools.ffmpeg.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Media analysis result (output of ffprobe)
 *
 */
public class MediaAnalysis {

	private MediaFormat format;
	/**
	 * Starts empty, so getStreams yields a list unless setStreams stored null.
	 */
	private List<MediaStream> streams = new ArrayList<MediaStream>();

	public MediaFormat getFormat() {
		return format;
	}
	public void setFormat(MediaFormat format) {
		this.format = format;
	}

	public List<MediaStream> getStreams() {
		return streams;
	}
	public void setStreams(List<MediaStream> streams) {
		this.streams = streams;
	}

	@Override
	public String toString() {
		return "MediaAnalysis [format=" + format + ", streams=" + streams + "]";
	}
}

/*
 * Holds one container entry's name, description and demux and mux flags, all filled through
 * setters. It has no equals or hashCode, so two instances with identical fields are still
 * distinct.
 */
package net.alleza.tools.ffmpeg;

/**
 * One line of "ffmpeg -formats", as read by FormatsParser.
 */
public class FfmpegFormat {

	private String name;
	private String description;
	/**
	 * Per the listing tests, demuxable follows the D column and muxable the E column.
	 */
	private boolean demuxable;
	private boolean muxable;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isDemuxable() {
		return demuxable;
	}

	public void setDemuxable(boolean demuxable) {
		this.demuxable = demuxable;
	}

	public boolean isMuxable() {
		return muxable;
	}

	public void setMuxable(boolean muxable) {
		this.muxable = muxable;
	}

	@Override
	public String toString() {
		return "FfmpegFormat [name=" + name + ", description=" + description + ", demuxable=" + demuxable + ", muxable="
				+ muxable + "]";
	}
}

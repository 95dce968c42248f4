/*
 * Mutable set of encoding options that the Standard classes read while building an ffmpeg command.
 * quality, width and height also have chaining variants that return this. Zero numbers and null
 * references mean unset, and the readers then add no option for that field.
 */
package net.alleza.tools.ffmpeg.def;

import java.util.List;

import net.alleza.tools.ffmpeg.FixSync;
import net.alleza.tools.ffmpeg.Quality;

public class EncodingParams {

	protected Quality quality;

	/**
	 * Seek offset in whole seconds, added as -ss before the input when non-zero.
	 */
	protected int startSecond;
	
	/**
	 * Input stream indices, each added as -map 0:index; null adds no -map, leaving stream choice
	 * to ffmpeg.
	 */
	protected List<Integer> streams;

	protected FixSync fixSync;
	
	/**
	 * Width and height feed the scale filter together; if only one is set the other goes in as 0,
	 * e.g. height 720 alone gives scale=0:720.
	 */
	private int width;
	
	private int height;
	
	/**
	 * Passed unchanged as the -b:v value, so it uses ffmpeg notation such as 1M.
	 */
	private String videoBitrate;

	/**
	 * When true, the video standards put yadif at the head of the filter chain.
	 */
	private boolean deinterlace;

	public Quality getQuality() {
		return quality;
	}

	public void setQuality(Quality quality) {
		this.quality = quality;
	}
	
	public EncodingParams quality(Quality quality) {
		this.quality = quality;
		return this;
	}

	public void setStartSecond(int startSecond) {
		this.startSecond = startSecond;
	}

	public int getStartSecond() {
		return startSecond;
	}

	public void setStreams(List<Integer> streams) {
		this.streams = streams;
	}

	public List<Integer> getStreams() {
		return this.streams;
	}

	public void setWidth(int width) {
		this.width = width;		
	}

	public int getWidth() {
		return width;
	}

	public EncodingParams width(int width) {
		this.width = width;
		return this;
	}
	
	public EncodingParams height(int height) {
		this.height = height;
		return this;		
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setVideoBitrate(String videoBitrate) {
		this.videoBitrate = videoBitrate;
	}

	public String getVideoBitrate() {
		return videoBitrate;
	}

	public boolean isDeinterlace() {
		return deinterlace;
	}

	public void setDeinterlace(boolean deinterlace) {
		this.deinterlace = deinterlace;
	}

	public void setFixSync(FixSync fixSync) {
		this.fixSync = fixSync;
	}

	public FixSync getFixSync() {
		return fixSync;
	}

	@Override
	public String toString() {
		return "EncodingParams [quality=" + quality + ", startSecond="
				+ startSecond + ", streams=" + streams + ", width=" + width
				+ ", height=" + height + ", videoBitrate=" + videoBitrate
				+ "]";
	}
}

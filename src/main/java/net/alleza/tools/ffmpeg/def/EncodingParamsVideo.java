/*
 * Holds one video encoding's frame size and bitrate on top of the inherited quality, start second
 * and streams. The fluent width, height and quality methods return this, so calls can be chained,
 * while the plain setters return nothing.
 */
package net.alleza.tools.ffmpeg.def;

import net.alleza.tools.ffmpeg.Quality;

/**
 * Contains the details for one video encoding: width, height and video bitrate.
 */
public class EncodingParamsVideo extends EncodingParams {

	private int width;
	private int height;

	private String videoBitrate;

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public EncodingParamsVideo width(int width) {
		this.width = width;
		return this;
	}

	public EncodingParamsVideo height(int height) {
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

	/**
	 * Narrows the return type to the video subtype, so a chain that starts with quality can still
	 * call width and height.
	 */
	@Override
	public EncodingParamsVideo quality(Quality quality) {
		this.quality = quality;
		return this;
	}

	@Override
	public String toString() {
		return "EncodingParamsVideo [quality=" + quality + ", startSecond=" + startSecond
						+ ", streams=" + streams + ", width=" + width + ", height=" + height
						+ ", videoBitrate=" + videoBitrate + "]";
	}
}

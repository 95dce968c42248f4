/*
 * Jackson target for ffprobe's format section: snake_case JSON names map to fields through
 * @JsonProperty, while duration goes through FfmpegDurationSerializer into a long. Keys absent
 * from the JSON leave the defaults, null or 0.
 */
package net.alleza.tools.ffmpeg.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import net.alleza.tools.ffmpeg.FfmpegDurationSerializer;

/**
 * The container part of a media analysis (ffprobe's "format" section).
 */
public class MediaFormat {

	/**
	 * Can hold several comma-separated names, as "matroska,webm" in the tests.
	 */
	@JsonProperty("format_name") private String formatName;
	@JsonProperty("format_long_name") private String formatLongName;
	/**
	 * Whole seconds; the fraction ffprobe gives is cut off.
	 */
	@JsonDeserialize(using = FfmpegDurationSerializer.class) private long duration;

	public String getFormatName() {
		return formatName;
	}
	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}
	public String getFormatLongName() {
		return formatLongName;
	}
	public void setFormatLongName(String formatLongName) {
		this.formatLongName = formatLongName;
	}
	/**
	 * In the tests a 3 s clip reads back as 3.
	 */
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public String toString() {
		return "MediaFormat [formatName=" + formatName + ", formatLongName=" + formatLongName + ", duration=" + duration
				+ "]";
	}
}

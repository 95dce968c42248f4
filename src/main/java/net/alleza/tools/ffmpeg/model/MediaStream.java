/*
 * Jackson target for one entry of ffprobe's streams array. Snake_case keys map through
 * @JsonProperty, while index, width, height, channels and disposition bind by name. Any key
 * missing from the JSON leaves 0 or null, such as the width of an audio stream. Language and title
 * are not fields: their getters read the tags map, and toString includes them through those
 * getters.
 */
package net.alleza.tools.ffmpeg.model;

import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One stream of a media analysis (an entry of ffprobe's "streams" section).
 */
public class MediaStream {

	/**
	 * Position of the stream in the input, as the tests' setStreams(List.of(2)) picks the subtitle
	 * track at index 2.
	 */
	private int index;
	@JsonProperty("codec_name") private String codecName;
	@JsonProperty("codec_long_name") private String codecLongName;
	/**
	 * "video", "audio", "subtitle", ...
	 */
	@JsonProperty("codec_type") private String codecType;
	private int width;
	private int height;
	private int channels;
	@JsonProperty("channel_layout") private String channelLayout;
	/**
	 * Only language and title are read from the tags.
	 */
	@JsonProperty("tags") private Map<String, String> tags = new HashMap<>();
	/**
	 * Stays null when the JSON has no disposition object; the tests read the default and cover
	 * flags from it.
	 */
	private MediaStreamDisposition disposition;

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getCodecName() {
		return codecName;
	}
	public void setCodecName(String codecName) {
		this.codecName = codecName;
	}
	public String getCodecLongName() {
		return codecLongName;
	}
	public void setCodecLongName(String codecLongName) {
		this.codecLongName = codecLongName;
	}
	public String getCodecType() {
		return codecType;
	}
	public void setCodecType(String codecType) {
		this.codecType = codecType;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getChannels() {
		return channels;
	}
	public void setChannels(int channels) {
		this.channels = channels;
	}
	public String getChannelLayout() {
		return channelLayout;
	}
	public void setChannelLayout(String channelLayout) {
		this.channelLayout = channelLayout;
	}
	public String getLanguage() {
		return tags.get("language");
	}
	public String getTitle() {
		return tags.get("title");
	}
	public MediaStreamDisposition getDisposition() {
		return disposition;
	}
	public void setDisposition(MediaStreamDisposition disposition) {
		this.disposition = disposition;
	}

	@Override
	public String toString() {
		return "MediaStream [index=" + index + ", codecName=" + codecName + ", codecLongName=" + codecLongName
				+ ", codecType=" + codecType + ", width=" + width + ", height=" + height + ", channels=" + channels
				+ ", channelLayout=" + channelLayout + ", language=" + getLanguage() + ", title=" + getTitle()
				+ ", disposition=" + disposition + "]";
	}
}

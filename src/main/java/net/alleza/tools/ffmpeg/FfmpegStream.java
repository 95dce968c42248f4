/*
 * Holds one ffprobe stream section as raw name/value strings and exposes typed getters for
 * well-known keys such as codec, size, channels, tags and disposition flags.
 */
package net.alleza.tools.ffmpeg;

import java.util.HashMap;
import java.util.Map;

import net.alleza.tools.LoggyTools;

public class FfmpegStream {

	private Map<String, String> params = new HashMap<>();
	
	public void addParam(String name, String value) {
		params.put(name, value);
	}

	public String getComment() {
		return params.get("DISPOSITION:comment");
	}

	public String getTitle() {
		return params.get("TAG:title");
	}

	public String getLanguage() {
		return params.get("TAG:language");
	}
	
	/**
	 * Returns 0 when the value is missing or not numeric, through getInt.
	 */
	public int getChannels() {
		return getInt("channels");
	}

	public String getChannelLayout() {
		return params.get("channel_layout");
	}
	
	/**
	 * True only for the exact value "1". A missing key or any other value counts as false.
	 */
	public boolean isDefauld() {
		return "1".equals(params.get("DISPOSITION:default"));
	}

	public boolean isForced() {
		return "1".equals(params.get("DISPOSITION:forced"));
	}

	/**
	 * Parses the value directly, unlike getInt, so a missing or non-numeric index throws
	 * NumberFormatException.
	 */
	public int getIndex() {
		return Integer.parseInt(params.get("index"));
	} 

	public String getCodecType() {
		return params.get("codec_type");
	}

	public String getCodecName() {
		return params.get("codec_name");
	}
	
	public String getCodecLongName() {
		return params.get("codec_long_name");
	}

	public int getHeight() {
		return getInt("height");
	}
	
	public int getWidth() {
		return getInt("width");
	}
	
	/**
	 * Missing, empty or non-numeric values yield 0. For example, a value of "N/A" is logged at
	 * debug level and returns 0.
	 */
	private int getInt(String param) {
		int result = 0;
		String val = params.get(param);
		if(val != null && !val.isEmpty()) {
			try {
				result =  Integer.parseInt(val);
			} catch(NumberFormatException nfe) {
				LoggyTools.TOOLS_FFMPEG.debug("Ignoring illegal " + param + ". Expected a number but found: " + val);
			}
		}
		return result;
	}
}

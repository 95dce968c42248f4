/*
 * Command-line tokens and output formats shared by the ImageMagick wrappers; each identify format
 * string pairs with the pattern that parses its output.
 */
package net.alleza.tools.im;

import java.util.regex.Pattern;

public abstract class ImageMagick {

	public static final String GENERIC_VERSION = "-version";
	public static final String QUIET = "-quiet";
	public static final String TOOL_IDENTIFY = "identify";
	public static final String TOOL_CONVERT = "convert";
	public static final String CONVERT_OPTION_AUTO_ORIENT = "-auto-orient";
	public static final String CONVERT_OPTION_THUMBNAIL = "-thumbnail";
	public static final String CONVERT_OPTION_RESIZE = "-resize";
	public static final String CONVERT_OPTION_GRAVITY = "-gravity";
	public static final String CONVERT_OPTION_GRAVITY_CENTER = "center";
	public static final String CONVERT_OPTION_BACKGROUND = "-background";
	public static final String CONVERT_OPTION_BACKGROUND_BLACK = "black";
	public static final String CONVERT_OPTION_EXTENT = "-extent";
	/**
	 * "-" as a file name means stdin or stdout, and a prefix such as "png:-" fixes the format.
	 */
	public static final String PIPE_IN = "-";
	public static final String PIPE_OUT = "-";
	public static final String IDENTIFY_OPTION_FORMAT = "-format";
	public static final String IDENTIFY_OPTION_PING = "-ping";
	/**
	 * Output such as JPEG_640_480_ matches IDENTIFY_PATTERN_SIMPLE as codec JPEG, width 640,
	 * height 480.
	 */
	public static final String IDENTIFY_FORMAT_SIMPLE = "%m_%w_%h_";
	/**
	 * Fields are separated by "_"; in IDENTIFY_PATTERN_FULL groups 4 to 9 hold orientation, date,
	 * latitude ref, latitude, longitude ref and longitude, and the trailing .* accepts any text
	 * after the last separator.
	 */
	public static final String IDENTIFY_FORMAT_FULL = "%m_%w_%h_%[exif:orientation]_%[exif:DateTimeOriginal]_%[exif:GPSLatitudeRef]_%[exif:GPSLatitude]_%[exif:GPSLongitudeRef]_%[exif:GPSLongitude]_";
	public static final Pattern IDENTIFY_PATTERN_SIMPLE = Pattern.compile("^([A-Za-z0-9]*)_([0-9]+)_([0-9]+)_.*");
	public static final Pattern IDENTIFY_PATTERN_FULL = Pattern.compile("^([A-Za-z0-9]*)_([0-9]+)_([0-9]+)_([0-8]?)_(.*)_([NEWS]?)_(.*)_([NEWS]?)_(.*)_.*");

}

/*
 * Runs ImageMagick identify with a -format template whose fields are joined by underscores, then
 * matches the output against the regex paired with that template to fill an ImageMetadata. The
 * simple mode reads codec, width and height. The EXIF mode also reads orientation, capture date
 * and GPS reference/value pairs, and hands the GPS pairs to ExifParser.
 */
package net.alleza.tools.im;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.alleza.tools.ex.ExecutionException;
import net.alleza.tools.ex.ToolNotAvailableException;
import net.alleza.tools.os.OS;
import net.alleza.tools.os.OSDetector;

import org.apache.commons.lang.StringUtils;

public class ImageMagickIdentifyHandler extends ImageMagickHandler {


	/**
	 * Captures codec, width and height, then any remaining text after the third underscore.
	 */
	private static final Pattern IDENTIFY_PATTERN_SIMPLE = Pattern
			.compile("([A-Za-z0-9]*)_([0-9]+)_([0-9]+)_(.*)");
	/* 
	 * index    - desc - regex    - marker
	 * 1		- cdc	 - ([A-Za-z0-9]*)	- %m
	 * 2		- width	 - ([0-9]+)		- %w
	 * 3		- height - ([0-9]+)		- %h
	 * 4		- orientation - ([1-8]?)	- %[exif:orientation]
	 * 5		- dateTime - (.*)	- %[exif:DateTimeOriginal]
	 * 6		- latitude - ([NEWS]?)	- %[exif:GPSLatitudeRef]
	 * 7		- latitude - (.*)			- %[exif:GPSLatitude]
	 * 8		- longitude - ([NEWS]?)	- %[exif:GPSLongitudeRef]
	 * 9		- longitude - (.*)			- %[exif:GPSLongitude]
	 * 10		- trailing - (.*)
	 * */
	private static final Pattern IDENTIFY_PATTERN_FULL = Pattern.compile("([A-Za-z0-9]*)_([0-9]+)_([0-9]+)_([1-8]?)_(.*)_([NEWS]?)_(.*)_([NEWS]?)_(.*)_(.*)");
	/**
	 * Each template ends with an underscore, so its output ends in a separator that the pattern's
	 * last group follows.
	 */
	private static final String IDENTIFY_FORMAT_SIMPLE = "%m_%w_%h_";
	private static final String IDENTIFY_FORMAT_FULL = "%m_%w_%h_%[exif:orientation]_%[exif:DateTimeOriginal]_%[exif:GPSLatitudeRef]_%[exif:GPSLatitude]_%[exif:GPSLongitudeRef]_%[exif:GPSLongitude]_";
	
	@Override
	protected String getName() {
		return "Identify (ImageMagick)";
	}

	@Override
	protected String getExecutableName() {
		if(OS.WINDOWS == OSDetector.getOS()) {
			return "identify.exe";			
		}
		return "identify";
	}
	
	private ExifParser exifParser = new ExifParser();
	
	/**
	 * A path takes precedence over a stream. suspectCodec, when non-empty, is prefixed to "-" so
	 * identify knows the format of standard input.
	 */
	public ImageMetadata analyse(Path path, InputStream in, boolean withExif, String suspectCodec) throws ExecutionException, ToolNotAvailableException {
		List<String> cmd = createCommand();
		cmd.add("-format");
		cmd.add(withExif ? IDENTIFY_FORMAT_FULL : IDENTIFY_FORMAT_SIMPLE);

		if (path != null) {
			cmd.add(path.toString());
		} else if (in != null) {
			if (suspectCodec != null && !suspectCodec.isEmpty()) {
				cmd.add(suspectCodec + ":" + "-");
			} else {
				cmd.add("-");
			}
		} else {
			throw new IllegalArgumentException("Either InputStream or InputFile must be specified.");
		}
		String cmdOutput = execForStringSync(cmd, in);
		ImageMetadata metadata = new ImageMetadata();
		
		try (BufferedReader br = new BufferedReader(new StringReader(cmdOutput))) {
			String line;
			while ((line = br.readLine()) != null) {
				// Only the first matching line fills the metadata. Once a codec is set, all later
				// lines are ignored.
				if (metadata.getCodec() == null) {
					
					Matcher matcher = withExif ? IDENTIFY_PATTERN_FULL.matcher(line) : IDENTIFY_PATTERN_SIMPLE.matcher(line);
					if (matcher.matches()) {
						metadata.setCodec(matcher.group(1));
						// The regex guarantees digits here, so parseInt can only fail on values
						// too large for an int.
						metadata.setWidth(Integer.parseInt(matcher.group(2)));
						metadata.setHeight(Integer.parseInt(matcher.group(3)));
						
						if(withExif) {
							// An empty orientation group defaults to 1.
							if(!StringUtils.isEmpty(matcher.group(4))) {
								metadata.setOrientation(Integer.parseInt(matcher.group(4)));
							} else {
								metadata.setOrientation(1);
							}
							
							if(!StringUtils.isEmpty(matcher.group(5))) {
								// Tries the colon-separated EXIF layout first, then an ISO-like
								// layout with a literal Z. SimpleDateFormat uses the default time
								// zone and treats that Z as plain text. If neither layout parses,
								// the date is set to null.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
								SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
								Date imageDate = null;
								try {
									imageDate = sdf.parse(matcher.group(5));
								} catch(ParseException e) {}
								if(imageDate==null) {
									try {
										imageDate = sdf2.parse(matcher.group(5));
									} catch(ParseException e) {}
								}
								metadata.setDate(imageDate);
							}
						
							// Passes each hemisphere reference with its value. Index 0 of the
							// result is the latitude and index 1 is the longitude.
							double[] parseExifGPS = exifParser.parseExifGPS(matcher.group(6), matcher.group(7), matcher.group(8), matcher.group(9));
							metadata.setLatitude(parseExifGPS[0]);
							metadata.setLongitude(parseExifGPS[1]);
							
						}
					}
				}
			}
		} catch (IOException e) {
			// A read failure on the captured output becomes an ExecutionException that carries the
			// original message.
			throw new ExecutionException("Error while reading image-information with imageMagick. Unable to parse imageMagick output."
							+ e.getMessage(), e);
		}
		return metadata;
	}
}

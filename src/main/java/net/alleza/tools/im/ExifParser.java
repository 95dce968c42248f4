/*
 * Turns raw EXIF strings, such as those identify prints, into signed decimal GPS degrees, a Date
 * and an orientation code. The class holds no mutable state, and unparseable GPS or date input
 * comes back as {0,0} or null rather than an exception.
 */
package net.alleza.tools.im;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ExifParser {

	private static final Logger L = LogManager.getLogger(ExifParser.class);

	// DMS -> 90/1,62/1,3378/100
	private static final Pattern PATTERN_GEO1 = Pattern.compile("([0-9]*)/([0-9]*),([0-9]*)/([0-9]*),([0-9]*)/([0-9]*)");
	// DMS -> 46,27.87
	private static final Pattern PATTERN_GEO2 = Pattern.compile("([0-9]*),([0-9]*\\.[0-9]*)");

	/**
	 * If any of the four parts is missing the result is {0,0}; otherwise a ref of "S" negates the
	 * latitude and "W" negates the longitude, e.g. latitude "46,27.87" with ref "S" gives
	 * -46.4645.
	 */
	public double[] parseExifGPS(String latRef, String lat, String lonRef, String lon) {
		if (latRef == null || latRef.isEmpty() || lat == null || lat.isEmpty() || lonRef == null || lonRef.isEmpty() || lon == null || lon.isEmpty())
			return new double[] { 0, 0 };
		// Strips spaces and compass letters so only digits, slashes, commas and dots reach the
		// patterns.
		lat = lat.replaceAll("[ NESW]", ""); // Clean up unnecessary directions
		lon = lon.replaceAll("[ NESW]", ""); // Clean up unnecessary directions
		try {
			double dLat = convertToDegree(lat);
			double dLon = convertToDegree(lon);
			if ("S".equals(latRef))
				dLat *= -1;
			if ("W".equals(lonRef))
				dLon *= -1;
			if (L.isDebugEnabled())
				L.debug("GPS Data parsed: {}({}), {}({}) --> Lat: {}, Lon: {}.", lat, latRef, lon, lonRef, dLat, dLon);
			return new double[] { dLat, dLon };
		} catch (Exception e) {
			/**
			 * Do not rethrow exception here, instead log at debug level.
			 */
			L.debug("Failed to parse/convert geodata: {}({}), {}({}). {}.", lat, latRef, lon, lonRef, e.getMessage(), e);
			return new double[] { 0, 0 };
		}
	}

	/**
	 * A result of exactly +0.0, which is also what a non-match returns, falls back to the
	 * decimal-minutes form; if both fail the value stays 0.
	 */
	private double convertToDegree(String value) {
		double result = convertToDegree1(value);
		if (Double.doubleToRawLongBits(result) == 0l)
			result = convertToDegree2(value);
		return result;
	}

	/**
	 * Each part is a rational, so "90/1,62/1,3378/100" gives 90 + 62/60 + 33.78/3600 ≈ 91.0427.
	 */
	private double convertToDegree1(String value) {
		Matcher matcher = PATTERN_GEO1.matcher(value);
		if (matcher.matches()) {
			// The pattern allows empty digit groups, which make parseDouble throw; parseExifGPS
			// catches that.
			double degrees = Double.parseDouble(matcher.group(1)) / Double.parseDouble(matcher.group(2));
			double minutes = Double.parseDouble(matcher.group(3)) / Double.parseDouble(matcher.group(4));
			double seconds = Double.parseDouble(matcher.group(5)) / Double.parseDouble(matcher.group(6));
			return degrees + (minutes / 60) + (seconds / 3600);
		} else {
			return 0;
		}
	}

	private double convertToDegree2(String value) {
		Matcher matcher = PATTERN_GEO2.matcher(value);
		if (matcher.matches()) {
			double degrees = Double.parseDouble(matcher.group(1));
			double minutes = Double.parseDouble(matcher.group(2));
			return degrees + (minutes / 60);
		} else {
			return 0;
		}
	}

	/**
	 * Tries the EXIF layout first and the ISO-style layout with a literal Z second; returns null
	 * for null or empty input or text neither accepts.
	 */
	public Date parseExifDate(String input) {
		Date result = null;

		if (input != null && !input.isEmpty()) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			try {
				result = sdf.parse(input);
			} catch (ParseException pe) {
				// erm, ignore
			}
			if (result == null) {
				// try another format, as well
				try {
					result = sdf2.parse(input);
				} catch (ParseException pe) {
					// erm, ignore
				}
			}
		}
		return result;
	}

	/**
	 * Only the EXIF orientation codes 1 to 8 pass; empty input or any other number gives 0, and
	 * non-numeric text lets parseInt's NumberFormatException through.
	 */
	public int parseExifOrientation(String input) {
		if (input != null && !input.isEmpty()) {
			int val = Integer.parseInt(input);
			if (val > 0 && val < 9)
				return val;
		}
		return 0;
	}

}

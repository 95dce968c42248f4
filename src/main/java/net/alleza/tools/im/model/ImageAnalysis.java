package net.alleza.tools.im.model;

import java.util.Date;

/**
 * Image analysis result (output of identify). The EXIF values stay 0 or null when identify ran
 * without EXIF or the image has none.
 */
public class ImageAnalysis {

	private String codec;
	private int width;
	private int height;
	/**
	 * EXIF orientation 1 to 8, 0 when unknown.
	 */
	private int orientation;
	private Date date;
	/**
	 * Decimal degrees, south and west negative.
	 */
	private double latitude;
	private double longitude;

	public String getCodec() {
		return codec;
	}
	public void setCodec(String codec) {
		this.codec = codec;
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
	public int getOrientation() {
		return orientation;
	}
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "ImageAnalysis [codec=" + codec + ", width=" + width + ", height=" + height + ", orientation=" + orientation
				+ ", date=" + date + ", latitude=" + latitude + ", longitude=" + longitude + "]";
	}
}

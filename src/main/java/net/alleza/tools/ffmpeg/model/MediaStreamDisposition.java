/*
 * Flags describing a stream's disposition, bound from JSON by Jackson; two fields take JSON keys
 * that differ from their names, the others bind by name.
 */
package net.alleza.tools.ffmpeg.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MediaStreamDisposition {
	
	private String comment;
	/**
	 * Mapped explicitly because "default" is a Java keyword and cannot be a field name.
	 */
	@JsonProperty("default") private boolean defauld;
	private boolean forced;
	/**
	 * Receives the JSON key attached_pic, exposed through isCover.
	 */
	@JsonProperty("attached_pic") private boolean cover;

	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public boolean isDefauld() {
		return defauld;
	}
	public void setDefauld(boolean defauld) {
		this.defauld = defauld;
	}
	public boolean isForced() {
		return forced;
	}
	public void setForced(boolean forced) {
		this.forced = forced;
	}
	public void setCover(boolean cover) {
		this.cover = cover;
	}
	public boolean isCover() {
		return cover;
	}
	
	@Override
	public String toString() {
		return "MediaStreamDisposition [comment=" + comment + ", defauld=" + defauld + ", forced=" + forced + ", cover="
				+ cover + "]";
	}
}

/*
 * Holds one codec entry's name, description and decode and encode flags, with value equality over
 * those four fields plus the exact runtime class. hashCode mixes the same fields, so equal codecs
 * always hash alike, and toString prefixes the subclass's simple name.
 */
package net.alleza.tools.ffmpeg;

/**
 * One line of "ffmpeg -codecs", as read by CodecsParser. Subclasses tell the codec type.
 */
public abstract class FfmpegCodec {

	private String name;
	private String description;
	private boolean decoding;
	private boolean encoding;

	// -- GETTER/SETTER -------------------------------------------------------

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isDecoding() {
		return decoding;
	}

	public void setDecoding(boolean decoding) {
		this.decoding = decoding;
	}

	public boolean isEncoding() {
		return encoding;
	}

	public void setEncoding(boolean encoding) {
		this.encoding = encoding;
	}

	// -- HASHCODE/EQUALS -----------------------------------------------------

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (decoding ? 1231 : 1237);
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + (encoding ? 1231 : 1237);
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	/**
	 * Codecs of different types are never equal, even when these fields match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Comparing getClass instead of using instanceof keeps equals symmetric when subclasses
		// add fields of their own.
		if (getClass() != obj.getClass()) return false;
		FfmpegCodec other = (FfmpegCodec) obj;
		if (decoding != other.decoding) return false;
		if (encoding != other.encoding) return false;
		// Two null descriptions count as equal, which matches hashCode's 0 for a null field.
		if (description == null ? other.description != null : !description.equals(other.description)) return false;
		if (name == null ? other.name != null : !name.equals(other.name)) return false;
		return true;
	}

	@Override
	public String toString() {
		// getSimpleName lets each subclass print its own type name without overriding toString.
		return getClass().getSimpleName() + " [name=" + name + ", description=" + description + ", decoding=" + decoding
				+ ", encoding=" + encoding + "]";
	}
}

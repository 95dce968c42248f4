/*
 * Video version of a parsed codec. It adds three capability flags, which CodecsParser fills from
 * the fourth, fifth and sixth flag columns of an ffmpeg -codecs line, where S, D and T mark a flag
 * as set. The flags also take part in equality and hashing, so two video codecs with the same base
 * fields but one different flag are not equal.
 */
package net.alleza.tools.ffmpeg;

public class FfmpegCodecVideo extends FfmpegCodec {
	
	// individual configuration as defined by ffmpeg's AVCodecDescriptor
	private boolean supportsDrawHorizBand;
	private boolean supportsDirectRenderingMethod1;
	private boolean supportsWeirdFrameTruncation;

	// -- GETTER/SETTER -------------------------------------------------------
	
	final public boolean isSupportsDrawHorizBand() {
		return supportsDrawHorizBand;
	}

	final public void setSupportsDrawHorizBand(boolean supportsDrawHorizBand) {
		this.supportsDrawHorizBand = supportsDrawHorizBand;
	}

	final public boolean isSupportsDirectRenderingMethod1() {
		return supportsDirectRenderingMethod1;
	}

	final public void setSupportsDirectRenderingMethod1(boolean supportsDirectRenderingMethod1) {
		this.supportsDirectRenderingMethod1 = supportsDirectRenderingMethod1;
	}

	final public boolean isSupportsWeirdFrameTruncation() {
		return supportsWeirdFrameTruncation;
	}

	final public void setSupportsWeirdFrameTruncation(boolean supportsWeirdFrameTruncation) {
		this.supportsWeirdFrameTruncation = supportsWeirdFrameTruncation;
	}

	// -- HASHCODE/EQUALS -----------------------------------------------------
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Each boolean adds 1231 when true and 1237 when false, the same values Boolean.hashCode
		// uses. For a base hash h with only this flag set, this line gives 31 * h + 1231.
		result = prime * result + (supportsDirectRenderingMethod1 ? 1231 : 1237);
		result = prime * result + (supportsDrawHorizBand ? 1231 : 1237);
		result = prime * result + (supportsWeirdFrameTruncation ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		// This check runs after the base comparison, so an object of any other class, such as an
		// audio codec with the same name and flags, is unequal here.
		if (getClass() != obj.getClass()) return false;
		FfmpegCodecVideo other = (FfmpegCodecVideo) obj;
		if (supportsDirectRenderingMethod1 != other.supportsDirectRenderingMethod1) return false;
		if (supportsDrawHorizBand != other.supportsDrawHorizBand) return false;
		if (supportsWeirdFrameTruncation != other.supportsWeirdFrameTruncation) return false;
		return true;
	}
	
}

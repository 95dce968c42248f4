package net.alleza.tools.ffmpeg;

/**
 * Translated Quality Levels, covering resources available and needed
 * (CPU, RAM, File Size)
 */
public enum Quality {
	
	/**
	 * Declared from least to most demanding, and compareTo follows this declaration order.
	 */
	LOW, NORMAL, HIGH

}

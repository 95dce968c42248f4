package net.alleza.tools.locate;

import java.nio.file.Path;

/**
 * Try to locate a executable on the users system.
 * 
 */
public interface ExecutableLocator {

	/**
	 * Try to locate the fully qualified absolute path of the given executable.
	 * The last part of the fully qualified path is a file name. <code>ffmpeg</code>
	 * or <code>ffmpeg.exe</code> e.g. Added the root of the directory in which
	 * this executable is located results in the fully qualified absolute path.
	 * 
	 * It is allowed to give a already fully qualified absolute path.
	 * In this case the locator needs to check if the given absolute path is usable
	 * for execution of the process.
	 * 
	 * @param fullyQualifiedAbsolutePathOrExecutableFileName command and optionally fully qualified path
	 *     in operating system acceptable format e.g. <code>c:\ffmpeg\bin\ffmpeg.exe</code>
	 *     or <code>ffmpeg.exe</code> for windows, and <code>$HOME/ffmpeg/bin/ffmpeg</code>
	 *     <code>/usr/bin/ffmpeg</code> or <code>ffmpeg</code> for Linux/UNIX.
	 * @return The locators answer for the fully qualified absolute path or <code>null</code> if it
	 *     could not locate the executable.
	 */
	Path locate(String fullyQualifiedAbsolutePathOrExecutableFileName);
}

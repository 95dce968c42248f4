package net.alleza.tools;

import java.io.File;

/**
 * An executable locator is used, if either the full path to an executable has changed
 * or an executable can only be searched by name following a set of rules.
 */
public interface ExecutableLocator {

    /**
     * Locates an executable
     * @param plainName plainName of the expected executable like ffmpeg when ffmpeg.exe is expected. Used to search for the executable within the system path.
     * @param fullPath The fullPath to the original executable. The location may be changed by the ExecutableLocator.
     * @param executableSearchFolder If the executable is not in the system path, this is a search path, the ExecutableLocator will recursively search for the
     *                               executable.
     * @return the located executable or null
     */
    File locateExecutable(String plainName, String fullPath, String executableSearchFolder);

}

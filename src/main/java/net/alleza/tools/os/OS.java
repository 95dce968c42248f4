package net.alleza.tools.os;

/**
 * This enum specifies all currently supported OS / platforms.
 *
 */
public enum OS {
    /**
     * OSDetector maps any os.name that does not contain "windows" to LINUX.
     */
    LINUX, WINDOWS
}

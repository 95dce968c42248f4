package net.alleza.tools.os;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class implements operating system detection.
 *
 */
public class OSDetector {

    private static final Logger L = LogManager.getLogger(OSDetector.class);
    private static final String SYSPROPS_OSNAME = "os.name";
    private static final String WINDOWS_IDENT_STRING = "windows";

    private static OS os;

    /**
     * Detects the operating system. Result is cached so the detection
     * is only performed once per VM. It is synchronized so two threads
     * will not try to initialize it at the same time. 
     */
    public static synchronized OS getOS() {
        // Detected once per VM; later calls return the cached value without reading os.name again.
        if (os==null) {
            String osname = System.getProperty(SYSPROPS_OSNAME);
            // A missing or empty os.name falls back to LINUX, so getOS never returns null.
            if (osname==null || osname.isEmpty()) {
                L.error("Operating system detection failed. Java os.name property not set. Assuming Linux.");
                os=OS.LINUX;
            } else {
                // The match ignores case, so "Windows 10" gives WINDOWS, while macOS and others
                // give LINUX.
                if (osname.toLowerCase().contains(WINDOWS_IDENT_STRING)) { 
                    os = OS.WINDOWS;
                } else {
                    os = OS.LINUX;
                }
                L.debug("Operating system detected: {}. Java {}: {}.", os.name(), SYSPROPS_OSNAME, osname);
            }
        }
        return os;
    }
}

package net.alleza.tools.shell;

/**
 * Constants for shell tool.
 *
 */
public class Shell {

    /**
     * The private constructor leaves this class as a holder of constants only.
     */
    private Shell() {
        // empty, no instantiation of utility class
    }
    
    // Conventional command line option to display version
    public static final String BASH_VERSION = "--version";
}

package net.alleza.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Structured logging for tools.
 */
public abstract class LoggyTools {

    /**
     * This logger is used for tools oriented low level processes like searching for stuff on hard disk and other stuff like random parsing the command interface.
     */
    public static final Logger TOOLS = LoggerFactory.getLogger("lm.tools");

    /**
     * This logger is used for logging ffmpeg process related stuff.
     */
    public static final Logger TOOLS_FFMPEG = LoggerFactory.getLogger("lm.tools.ffmpeg");
    
    /**
     * This logger is used for logging ImageMagick process related stuff.
     */
    public static final Logger TOOLS_IM = LoggerFactory.getLogger("lm.tools.im");

    /**
     * This logger is used for logging shell process related stuff.
     */
    public static final Logger TOOLS_SHELL = LoggerFactory.getLogger("lm.tools.shell");

}

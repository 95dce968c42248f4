/*
 * Base for Runnable stream-draining tasks, holding the logger and the chunk size subclasses read
 * with.
 */
package net.alleza.tools.process.internal;

import org.slf4j.Logger;

public abstract class Pumper implements Runnable {
    protected static final int BUFFER_SIZE = 4096;
    protected Logger l;

    public Pumper(Logger logger) {
        this.l = logger;
    }
}

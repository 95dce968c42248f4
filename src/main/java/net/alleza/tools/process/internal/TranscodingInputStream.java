/*
 * Delegates to the wrapped stream and, on close, also sets a flag that isClosedByClient reports.
 */
package net.alleza.tools.process.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream that tells whether the client closed it.
 */
public class TranscodingInputStream extends FilterInputStream {
    private boolean closedByClient;

    public TranscodingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public void close() throws IOException {
        // Set before delegating, so the flag stays true even if the wrapped close throws.
        closedByClient = true;
        super.close();
    }

    public boolean isClosedByClient() {
        return closedByClient;
    }
}

/*
 * Input stream that passes all reads through unchanged and records whether close was called on it,
 * which isClosedByClient then reports.
 */
package net.alleza.tools.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TranscodingInputStream extends FilterInputStream {

    private boolean closedByClient;

    public TranscodingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public void close() throws IOException {
        closedByClient = true;
        super.close();
    }

    public boolean isClosedByClient() {
        return closedByClient;
    }
}

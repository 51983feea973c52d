/*
 * Wraps another InputStream, passing single-byte reads and close through to it while counting read
 * calls in totalSize.
 */
package melnenix.Utils.StreamingUtils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {
    private int totalSize = 0;
    private InputStream wrappedStream;

    public ProgressInputStream(InputStream stream, Context context) {
        if (stream == null) {
            throw new NullPointerException();
        }
        wrappedStream = stream;
    }

    @Override
    public int read() throws IOException {
        // The count rises before the wrapped read, so a call that returns -1 or throws still adds
        // one. Bulk reads inherited from InputStream loop over this method, so they are counted
        // per byte.
        totalSize += 1;
        int character = wrappedStream.read();

        return character;
    }

    @Override
    public void close() throws IOException {
        wrappedStream.close();
    }
}

// Stand-in for io.github.lizhangqu:coreprogress (its progress request body), which Maven Central
// does not serve.
package io.github.lizhangqu.coreprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Writes the wrapped body through a sink that counts the bytes passing and tells the listener.
 */
class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final ProgressUIListener listener;

    ProgressRequestBody(RequestBody body, ProgressUIListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long totalBytes = contentLength();
        final long startNanos = System.nanoTime();
        listener.progressStart(totalBytes);

        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                float percent = totalBytes > 0 ? (float) written / totalBytes : 0f;
                long elapsedNanos = System.nanoTime() - startNanos;
                float speed = elapsedNanos > 0 ? written * 1e9f / elapsedNanos : 0f;
                listener.progressChanged(written, totalBytes, percent, speed);
            }
        });
        body.writeTo(counting);
        counting.flush();
        // As on a phone whose main thread is free, the listener has heard the last bytes before
        // the request goes on to its response.
        listener.awaitHeard(1000);
    }
}

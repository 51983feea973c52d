// Stand-in for io.github.lizhangqu:coreprogress (ProgressHelper), which Maven Central does not
// serve. Only what the app calls is here.
package io.github.lizhangqu.coreprogress;

import okhttp3.RequestBody;

/**
 * Wraps an OkHttp body so that the bytes it writes are reported to a listener as they go.
 */
public final class ProgressHelper {

    private ProgressHelper() {
    }

    /**
     * The returned body has the wrapped body's type and length; writing it writes the wrapped
     * body and reports the bytes written so far.
     */
    public static RequestBody withProgress(RequestBody requestBody, ProgressUIListener progressListener) {
        return new ProgressRequestBody(requestBody, progressListener);
    }
}

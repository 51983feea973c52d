// Stand-in for io.github.lizhangqu:coreprogress (ProgressUIListener), which Maven Central does
// not serve. Only what the app calls is here.
package io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;

import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Hears the progress of a wrapped body on the main thread: once when writing starts, then after
 * each write with the bytes so far, the total (-1 when unknown), the fraction done (0 to 1; 0 when
 * the total is unknown) and the average speed in bytes per second since the start.
 */
public abstract class ProgressUIListener {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onUIProgressStart(long totalBytes) {
    }

    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    final void progressStart(final long totalBytes) {
        mainHandler.post(() -> onUIProgressStart(totalBytes));
    }

    final void progressChanged(final long numBytes, final long totalBytes, final float percent, final float speed) {
        mainHandler.post(() -> onUIProgressChanged(numBytes, totalBytes, percent, speed));
    }

    /** Waits, at most timeoutMs, until the main thread has run what was posted to it so far. */
    final void awaitHeard(long timeoutMs) throws InterruptedIOException {
        if (Looper.myLooper() == Looper.getMainLooper()) return;
        CountDownLatch heard = new CountDownLatch(1);
        mainHandler.post(heard::countDown);
        try {
            heard.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }
}

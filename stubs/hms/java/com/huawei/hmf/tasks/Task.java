/*
 * Stand-in for Huawei's HMS location SDK (com.huawei.hmf.tasks.Task), which is not served by Maven
 * Central. Only the members this project calls; see stubs/hms/README.md.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Result of an asynchronous SDK call. The stand-in's calls finish at once; completion listeners
 * run on the main thread, as with the SDK.
 */
public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}

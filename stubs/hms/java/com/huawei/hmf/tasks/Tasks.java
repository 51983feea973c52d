/*
 * Stand-in for Huawei's HMS location SDK (com.huawei.hmf.tasks.Tasks), which is not served by
 * Maven Central. Used by the stand-in's location client to hand back finished tasks; see
 * stubs/hms/README.md.
 */
package com.huawei.hmf.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> fromResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> fromException(Exception e) {
        return new Task<>(null, e);
    }
}

/*
 * Stand-in for Huawei's HMS location SDK (com.huawei.hmf.tasks.OnCompleteListener), which is not
 * served by Maven Central. Only the members this project calls; see stubs/hms/README.md.
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}

/*
 * Stand-in for Huawei's HMS SDK (com.huawei.hms.framework.common.NetworkUtil, a dependency of its
 * location SDK), which is not served by Maven Central. Only the members this project calls; see
 * stubs/hms/README.md.
 */
package com.huawei.hms.framework.common;

import android.content.Context;

public class NetworkUtil {

    /**
     * True when the device has an active, connected network (the location SDK's check).
     */
    public static boolean isNetworkAvailable(Context context) {
        return com.huawei.location.lite.common.util.NetworkUtil.isNetworkAvailable(context);
    }
}

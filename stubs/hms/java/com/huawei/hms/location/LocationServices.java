/*
 * Stand-in for Huawei's HMS location SDK (com.huawei.hms.location.LocationServices), which is not
 * served by Maven Central. Only the members this project calls; see stubs/hms/README.md.
 */
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

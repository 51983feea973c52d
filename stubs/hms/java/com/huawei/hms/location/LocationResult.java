/*
 * Stand-in for Huawei's HMS location SDK (com.huawei.hms.location.LocationResult), which is not
 * served by Maven Central. Only the members this project calls; see stubs/hms/README.md.
 */
package com.huawei.hms.location;

import android.location.Location;

public class LocationResult {

    private final Location lastLocation;

    LocationResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}

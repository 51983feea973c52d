/*
 * Stand-in for Huawei's HMS location SDK (com.huawei.hms.location.LocationCallback), which is not
 * served by Maven Central. Only the members this project calls; see stubs/hms/README.md.
 */
package com.huawei.hms.location;

/**
 * Receives the fixes of FusedLocationProviderClient.requestLocationUpdates.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}

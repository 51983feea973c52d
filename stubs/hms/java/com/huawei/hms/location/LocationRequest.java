/*
 * Stand-in for Huawei's HMS location SDK (com.huawei.hms.location.LocationRequest), which is not
 * served by Maven Central. Only the members this project calls; see stubs/hms/README.md.
 */
package com.huawei.hms.location;

/**
 * Intervals in milliseconds. The priority decides which platform providers the stand-in's
 * FusedLocationProviderClient listens to.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    // Defaults until set: one hour, fastest ten minutes, balanced power.
    long interval = 3600000L;
    long fastestInterval = 600000L;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}

/*
 * Stand-in for Huawei's HMS location SDK (com.huawei.hms.location.LocationAvailability), which is
 * not served by Maven Central. This project only names the type; see stubs/hms/README.md.
 */
package com.huawei.hms.location;

public class LocationAvailability {

    LocationAvailability() {
    }
}

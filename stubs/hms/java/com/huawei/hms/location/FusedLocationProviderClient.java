/*
 * Stand-in for Huawei's HMS location SDK (com.huawei.hms.location.FusedLocationProviderClient),
 * which is not served by Maven Central. Only the members this project calls, giving real fixes
 * from the platform's android.location.LocationManager; see stubs/hms/README.md.
 */
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fuses the platform providers this way: PRIORITY_HIGH_ACCURACY listens to GPS and network,
 * any other priority to network only (passive when the device has no network provider). Fixes
 * come at the request's interval and are dropped when they follow the previous delivered fix by
 * less than its fastest interval. Calls that need ACCESS_FINE_LOCATION without it give a failed
 * task with the SecurityException.
 */
public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The most recent last-known fix of the platform providers; the result is null when none has
     * one.
     */
    public Task<Location> getLastLocation() {
        try {
            Location best = null;
            for (String provider : locationManager.getProviders(false)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null
                        || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) {
                    best = location;
                }
            }
            return Tasks.fromResult(best);
        } catch (SecurityException e) {
            return Tasks.fromException(e);
        }
    }

    /**
     * A callback already registered is moved to the new request. Fixes are delivered on looper.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        if (request == null || callback == null) {
            return Tasks.fromException(new IllegalArgumentException("request and callback must not be null"));
        }
        removeListener(callback);
        final long fastestIntervalNanos = request.fastestInterval * 1000000L;
        LocationListener listener = new LocationListener() {
            private long lastDeliveredNanos = Long.MIN_VALUE;

            @Override
            public void onLocationChanged(Location location) {
                long nanos = location.getElapsedRealtimeNanos();
                if (lastDeliveredNanos != Long.MIN_VALUE && nanos - lastDeliveredNanos < fastestIntervalNanos) {
                    return;
                }
                lastDeliveredNanos = nanos;
                callback.onLocationResult(new LocationResult(location));
            }

            // Needed below API 30, where these are abstract.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : providersFor(request.priority)) {
                locationManager.requestLocationUpdates(provider, request.interval, 0f, listener, looper);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            locationManager.removeUpdates(listener);
            return Tasks.fromException(e);
        }
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        return Tasks.fromResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListener(callback);
        return Tasks.fromResult(null);
    }

    private void removeListener(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }

    private List<String> providersFor(int priority) {
        List<String> all = locationManager.getAllProviders();
        List<String> providers = new ArrayList<>(2);
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY && all.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (providers.isEmpty()) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        return providers;
    }
}

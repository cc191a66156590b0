package com.zendavo.hdcamera2021.function.main.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** Follows the device position while location tags are on, for the GPS tags of the saved photos. */
public final class LocationHelper {
    private static LocationManager locationManager;
    private static Location lastLocation;

    private static final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
        }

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

    /** Starts listening to the network and GPS providers (the ones the app may use). */
    public static synchronized void startLocationUpdates(Context context) {
        stopLocationUpdates();
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        locationManager = manager;
        String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : providers) {
            try {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, 1000L, 0.0F, listener, Looper.getMainLooper());
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (lastLocation == null || known.getTime() > lastLocation.getTime())) {
                        lastLocation = known;
                    }
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: that provider gives no position
            }
        }
    }

    public static synchronized void stopLocationUpdates() {
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(listener);
            } catch (SecurityException e) {
            }
            locationManager = null;
        }
    }

    /** The newest position received, or null when none is known. */
    public static Location getLastLocation() {
        return lastLocation;
    }
}

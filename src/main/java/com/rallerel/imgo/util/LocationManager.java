package com.rallerel.imgo.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

/**
 * The device's last known position, which the statistics send as "gps": "longitude,latitude",
 * or "" until a position is known (no permission, no provider with a fix).
 */
public class LocationManager {

    private static final LocationManager INSTANCE = new LocationManager();

    private volatile String mLocation = "";

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public String getLocation() {
        return mLocation;
    }

    /** Keeps a position that a location service delivered. */
    public void setLocation(Location location) {
        if (location != null) {
            mLocation = location.getLongitude() + "," + location.getLatitude();
        }
    }

    /** Reads the freshest last known position of the system's providers, if the app may. */
    public void getGPSLocation(Context context) {
        if (context == null
                || (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        android.location.LocationManager lm = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (best != null) {
            mLocation = best.getLongitude() + "," + best.getLatitude();
        }
    }
}

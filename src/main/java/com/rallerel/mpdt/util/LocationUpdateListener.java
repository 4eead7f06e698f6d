package com.rallerel.mpdt.util;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.rallerel.imgo.util.LocationManager;

/**
 * Takes the one position that LocationHelper asked for (the statistics' "gps" value) and then
 * stops listening.
 */
class LocationUpdateListener implements AMapLocationListener {

    private final Context context;

    LocationUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        onLocationChanged((Location) location);
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationManager.getInstance().setLocation(location);
        LocationManagerProxy.getInstance(context).removeUpdates(this);
    }
}

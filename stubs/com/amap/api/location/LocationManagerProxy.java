// Stand-in for the AMap (Gaode) location SDK, a closed vendor SDK that no registry serves.
// There is no location service behind it: requests are kept, and no fix is ever delivered.
package com.amap.api.location;

import android.content.Context;

public class LocationManagerProxy {
    private static LocationManagerProxy instance;
    private AMapLocationListener listener;
    private boolean gpsEnable = true;

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy();
        }
        return instance;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        this.listener = listener;
    }

    public void removeUpdates(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }
}

/*
 * Requests AMap location updates from the "lbs" provider, delivered to a LocationUpdateListener
 * built with the context, and disables GPS on the proxy.
 */
package com.rallerel.mpdt.util;

import android.content.Context;

import com.amap.api.location.LocationManagerProxy;

public class LocationHelper{

    public static void requestLocation(Context context){
		LocationManagerProxy locationManagerProxy = LocationManagerProxy.getInstance(context);
		locationManagerProxy.requestLocationData("lbs", -1L, 15.0F, new LocationUpdateListener(context));
		locationManagerProxy.setGpsEnable(false);
	}

}

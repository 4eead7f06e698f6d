package com.rallerel.mpdt.util;

import android.content.Context;

import com.amap.api.location.LocationManagerProxy;

public class LocationHelper{

    public static void requestLocation(Context context){
		LocationManagerProxy mLocationManagerProxy = LocationManagerProxy.getInstance(context);
		mLocationManagerProxy.requestLocationData("lbs", -1L, 15.0F, new LocationUpdateListener(context));
		mLocationManagerProxy.setGpsEnable(false);
	}

}

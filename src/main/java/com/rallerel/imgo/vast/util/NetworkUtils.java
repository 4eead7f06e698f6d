/*
 * Reports whether the device has a connected network by asking ConnectivityManager about Wi-Fi,
 * then mobile data, then the active network, stopping at the first that says connected.
 * isConnected is only an alias of isNetworkConnected.
 */
package com.rallerel.imgo.vast.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	private static final String tag=ImpressionTracker.class.getName();
    /** The form the ad player calls: {@link #isNetworkConnected(Context)}. */
    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) 
    {  
    	Logger.debug(tag,"Testing connectivity:");
        // context must be non-null, and the returned service is used without a null check.
        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        boolean bConnected=false;
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
        if(wifiNetInfo != null && wifiNetInfo.isConnected()) 
        {  
      	  Logger.debug(tag,"Connected to Internet");
      	  bConnected=true;
        }
        else
        {
	        // Reached only when Wi-Fi info is absent or not connected.
	        NetworkInfo the3gNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
	        if(the3gNetInfo != null && the3gNetInfo.isConnected()) 
	        {  
	      	  Logger.debug(tag,"Connected to Internet");
	      	  bConnected=true;
	        }
	        else
	        {
	        	
				// Last resort, so a connected link of another type still makes the result true.
				NetworkInfo activeNetInfo=cm.getActiveNetworkInfo();
				if (activeNetInfo!=null && activeNetInfo.isConnected()) {
					Logger.debug(tag,"Connected to Internet");
		      	  	bConnected=true;
				}
				else 
				{
					Logger.debug(tag,"No Internet connection");
				}
	        }   
        }
        return bConnected;
    }
}

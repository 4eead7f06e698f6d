/*
 * Static helpers that read device and app identity from Android: build model, manufacturer, OS
 * release, the app versionName, a telephony device id, and whether the app owns the top running
 * activity. The app version and the device id are cached in static fields after the first read, so
 * later calls skip the system query. HeartbeatTimer calls isAppInForeground to gate its ticks.
 * That check relies on getTopActivityClassName and treats any exception as background.
 */
package com.rallerel.mpdt.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;

public class DeviceInfo {

	private static String imei = null;
	private static String appVersion = null;

	public static String getModel() 
	{
		return android.os.Build.MODEL;
	}

	public static String getAppVersion(Context context) 
	{
		if (appVersion == null) 
		{
			try 
			{
				// Only versionName is read from the returned PackageInfo.
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
				appVersion = pi.versionName;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// The fallback "1.0" is returned but not cached, so the next call queries again.
				return "1.0";
			}
		}
		return appVersion;
	}

	public static String getManufacturer() 
	{
		return android.os.Build.MANUFACTURER;
	}
	
	public static String getVersion(Context context) 
	{
		return getAppVersion(context);
	}

	public static String getOsVersion() 
	{
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getDeviceId(Context context) 
	{
		if (imei == null)
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try 
			{
				imei = tm.getDeviceId();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}	
		}
		
		if (imei == null)
		{
			// An empty result is cached too: once imei is "", the null check above stops further
			// telephony queries.
			imei = "";
		}
		
		return imei;
	}
	
	public static String makeDeviceId(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String id = null;
		try {
			id = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Falls back to ANDROID_ID when the telephony id is null or empty.
		if (id == null || id.equals("")) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null || id.equals("")) {
				id = "";
			}
		}
		
		// Adds the prefix "i", then caps the result at 16 characters: a 15-character id gives 16
		// and is kept whole, while a 20-character id keeps only its first 15 after the prefix.
		String imei = "i" + id;
		if (imei.length() > 16) {
			imei = imei.substring(0, 16);
		}
		
		return imei;
	}
	
	
	public static boolean isAppInForeground(Context context){
		
		try {  
		
		String packageName = context.getPackageName();
		String topActivityClassName = getTopActivityClassName(context);  
		System.out.println("packageName="+packageName+",topActivityClassName="+topActivityClassName);  
		    
		    // The top activity's class name must start with the package name; a null on either
		    // side counts as background.
		    if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {  
		        System.out.println("---> isRunningForeGround");  
		        return true;  
		    } else {  
		        System.out.println("---> isRunningBackGround");  
		        return false;  
		    }  
		} catch (Exception e) {
		    e.printStackTrace();  
		}  
		return false;	
		

		
    }



	
	private static String getTopActivityClassName(Context context) {               
	    String topActivityClassName = null;  
	  
	    try { 
	     ActivityManager activityManager =  (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));  
	     // Only the first running task is requested and inspected.
	     List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);  
	     if (runningTaskInfos != null) {  
	         ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);   
	     ComponentName runningTopActivity = taskInfo.topActivity;
	                   topActivityClassName=runningTopActivity.getClassName();  
	                 }  
	    } catch (SecurityException e) {
            e.printStackTrace();
            // A SecurityException yields an empty name, which isAppInForeground then treats as
            // background.
            topActivityClassName = "";
        }

	    return topActivityClassName;  

	}
}

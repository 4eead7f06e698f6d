/*
 * Returns the Android release as "Android <release>", or null when the release is null.
 */
package com.alnonia.videotracker.playback;

import android.os.Build;

public class OsInfo {
	
	public static  String getOsVersion()
	{ 
		String osVersion = Build.VERSION.RELEASE;
		if (osVersion == null || osVersion == "")
		{
			return null;
		}
		
		return "Android " + osVersion;
	}

}

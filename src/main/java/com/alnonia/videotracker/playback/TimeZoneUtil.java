/*
 * Returns the local UTC offset in hours. getTimezoneOffset gives minutes west of UTC, so -330
 * gives 330/60 = 5 by integer division.
 */
package com.alnonia.videotracker.playback;

import java.util.Date;

import com.alnonia.videotracker.log.TextTracer;

public class TimeZoneUtil {
	
	public static int getTimezoneHours()
	{
		Date now = new Date();
		TextTracer.info("Info", "now.getTimezoneOffset() = " + now.getTimezoneOffset());
		return Math.round(-now.getTimezoneOffset() / 60);
	}

}

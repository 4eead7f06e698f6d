/*
 * Wraps android.util.Log with a fixed threshold: verbose, debug and warning print only when level
 * is at or below their LogLevel value, while error and errorLog always print. With level set to
 * error and no setter, the filtered methods print nothing. A null msg prints as "null".
 */
package com.rallerel.imgo.vast.util;

import android.util.Log;

public class Logger
{
	private static String tag="SourceKitLogger";
	private static LogLevel level=LogLevel.error;
	
	public static void verbose(String tag, String msg)
	{
		if (level.getLevel()<=LogLevel.verbose.getLevel())
		{
			Log.v(tag,msg==null?"null":msg);
		}
	}
	
	public static void error(String tag, String msg,	Throwable tr)
	{
		Log.e(tag,msg==null?"null":msg,tr);
	}
	
	public static void debug(String tag, String msg)
	{
		if (level.getLevel()<=LogLevel.debug.getLevel())
		{
			Log.d(tag,msg==null?"null":msg);
		}
	}
	
	public static void warning(String tag, String msg)
	{
		if (level.getLevel()<=LogLevel.warning.getLevel())
		{
			Log.w(tag,msg==null?"null":msg);
		}
	}
	
	public static void errorLog(String tag, String msg)
	{
		Log.e(tag,msg==null?"null":msg);
	}

	public static void v(String tag, String msg)
	{
		verbose(tag, msg);
	}

	public static void d(String tag, String msg)
	{
		debug(tag, msg);
	}

	public static void warn(String tag, String msg)
	{
		warning(tag, msg);
	}
}

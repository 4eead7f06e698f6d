/*
 * Static process-wide helpers: one shared WindowManager.LayoutParams, a WindowManager lookup, and
 * a flag-gated store of resume positions. initBreakPointDao must run before the breakpoint calls,
 * and findBreakPoint caches the record it loads so that saveBreakPoint updates that record.
 */
package com.rallerel.common.utils;

import android.content.Context;
import android.view.WindowManager;

import com.rallerel.common.breakpoint.BreakPoint;
import com.rallerel.common.breakpoint.BreakPointDao;

public class CommonUtil {

	private static WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	
	private static BreakPointDao breakPointDao;
	private static BreakPoint breakPoint;
	private static boolean sBreakPoint;
	
	public static WindowManager.LayoutParams getWindowManagerParams(Context context){
		// The context is ignored, and every caller gets and can change the same instance.
		return params;
	}
	
	public static WindowManager getWindowManager(Context context){
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
	
	public static void setSaveBreakPoint(boolean saveBreakPoint){
		sBreakPoint = saveBreakPoint;
	}
	
	public static boolean isSaveBreakPoint(){
		return sBreakPoint;
	}
	
	public static void initBreakPointDao(Context context){
		if(breakPointDao == null)
			breakPointDao = new BreakPointDao(context);
	}
	
	/**
	 * Returns null while saving is off; otherwise a null or empty name throws, and the lookup
	 * result, even null, replaces the cached record.
	 */
	public static BreakPoint findBreakPoint(String videoName){
		if(!sBreakPoint)
			return null;
		if(videoName == null || videoName.equals("")){
			throw new RuntimeException("you should set video name if you save breakpoint");
		}
		breakPoint = breakPointDao.findByUid(videoName);
		return breakPoint;
	}
	
	public static void removeBreakPoint(BreakPoint breakPoint){
		if(!sBreakPoint || breakPoint == null){
			return;
		}
		breakPointDao.remove(breakPoint.getVid());
	}
	
	public static boolean saveBreakPoint(String videoName, String playUrl, int currentPosition){
		if(!sBreakPoint)
			return false;
		// With no cached record, a new one is inserted; otherwise the record from the last find is
		// updated in place.
		if(breakPoint == null){
			breakPoint = new BreakPoint();
			breakPoint.setUid(videoName);
			breakPoint.setUrl(playUrl);
			breakPoint.setVdate(System.currentTimeMillis());
			breakPoint.setPos(currentPosition);
			breakPointDao.insert(breakPoint);
		}
		else{
			breakPoint.setUrl(playUrl);
			breakPoint.setVdate(System.currentTimeMillis());
			breakPoint.setPos(currentPosition);
			breakPointDao.update(breakPoint);
		}
		return true;
	}
}

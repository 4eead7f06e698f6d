/*
 * Static player helpers that remember playback positions per video uid, format times, hold a
 * playback rate, and expose window and CPU details. The break point methods do nothing unless
 * setEnabled(true) was called. loadBreakPoint and saveBreakPoint share currentBreakPoint and
 * currentUid as a one-record cache. Loading a uid caches its row, and saving the same uid then
 * updates that row without another query; a different uid is looked up first and inserted when no
 * row exists. getProgress reads through loadBreakPoint, so it also replaces the cache.
 */
package com.rallerel.common.player;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.rallerel.common.breakpoint.BreakPoint;
import com.rallerel.common.breakpoint.BreakPointDao;
import com.rallerel.common.widget.FloatWindow;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Formatter;
import java.util.Locale;

/**
 * 此类提供播放器需要使用的公共逻辑，比如视频断点记忆。
 * 
 *
 */
public class PlayerUtil {
    
    /**
     * False until setEnabled(true); loadBreakPoint, saveBreakPoint and removeBreakPoint all check
     * it first.
     */
    private static boolean enabled;
    private static String logTag = "PlayerUtil";
    private static String debugPrefix = null;
    private static String debugSuffix = null;
    private static boolean logEnabled = true;
    /**
     * This field is declared after logTag and logEnabled, so both are already set when
     * detectCpuType calls log during class initialization; placed above them, log would see
     * logEnabled still false.
     */
    private static CpuType cpuType = detectCpuType();

    /**
     * There is only one instance, and getLayoutParams returns this same object, so a change made
     * by one caller is seen by all.
     */
    private static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    private static BreakPoint currentBreakPoint;

    /** The uid that currentBreakPoint was loaded or saved for. */
    private static String currentUid;
    
    private static FloatWindow floatWindow;
    
    private static int playbackRate = 1;
    
	/**
	 * Both are created on the first call to formatTime and then reused; the formatter appends into
	 * timeBuilder.
	 */
	private static StringBuilder timeBuilder;
	private static Formatter timeFormatter;

    public static WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }
    
    /**
     * 获取WindowManager
     * @param cxt
     * @return
     */
    public static WindowManager getWindowManager(Context cxt) {
        return (WindowManager) cxt.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
    
    public static BreakPoint loadBreakPoint(BreakPointDao dao, String uid) {
        // A null or empty uid, a null dao or the disabled state returns null and leaves the cached
        // record and uid untouched.
        if (enabled && uid != null && !uid.equals("") && dao != null) {
            currentBreakPoint = dao.findByUid(uid);
            currentUid = uid;
            return currentBreakPoint;
        } else {
            return null;
        }
    }
    
    /**
     * 设置初始播放速度
     * @param rate
     */
    public static void setPlaybackRate(int rate) {
        playbackRate = rate;
    }
	
	public static void removeBreakPoint(BreakPointDao dao, BreakPoint breakPoint) {
		if (enabled && breakPoint != null && dao != null) {
			dao.remove(breakPoint.getVid());
		}
	}
	
    private static void log(String type, String msg) {
        if (logEnabled) {
            Log.i(type, msg);
        }
    }
    
    public static void setEnabled(boolean enabled) {
        PlayerUtil.enabled = enabled;
    }
    
    /**
     * 
     * @param dao
     * @param uid  视频的唯一ID
     * @param url
     * @param point 播放位置
     * @param duration 播放总时长
     * @return
     */
    public static boolean saveBreakPoint(BreakPointDao dao, String uid, String url, int point, int duration) {
        // Unlike loadBreakPoint, this check accepts an empty uid.
        if (enabled && uid != null && dao != null) {           
            // The current record is this uid's row; with none a new row is inserted and gets its
            // vid from insert; afterwards the same row is updated in place.
            if (!uid.equals(currentUid)) {
                currentBreakPoint = dao.findByUid(uid);
                currentUid = uid;
            }
            if (currentBreakPoint == null) {
                currentBreakPoint = new BreakPoint();
                currentBreakPoint.setUid(uid);
                currentBreakPoint.setUrl(url);                
                currentBreakPoint.setVdate(System.currentTimeMillis());
                currentBreakPoint.setPos(point);
                currentBreakPoint.setDuration(duration);
                dao.insert(currentBreakPoint);
            } else {
                currentBreakPoint.setUrl(url);
                currentBreakPoint.setVdate(System.currentTimeMillis());
                currentBreakPoint.setPos(point);
                currentBreakPoint.setDuration(duration);
                dao.update(currentBreakPoint);
            }
            
            return true;
        }
        return false;
    }
    
    /**
     * 获取播放进度
     * @param dao
     * @param uid
     * @return
     */
    public  static float getProgress(BreakPointDao dao,String uid){
    	float progress = 0;
    	
    	 BreakPoint point = loadBreakPoint(dao, uid);
    	 if(point!=null){
    		 int duration = point.getDuration();
    		 int pos = point.getPos();
    		 
    		 if(duration>0) {
    			 // Positions above 10000 are lowered by 10000 before dividing; e.g. pos 25000 with
    			 // duration 60000 gives 15000 / 60000 = 0.25. A duration of 0 or less leaves
    			 // progress at 0.
    			 if(pos > 10000) {
    				 pos = pos - 10000;
    			 }
    			 progress = (pos*1.0f)/duration;
    		 }   		 
    	 }    	 
    	return progress ;	
    }
    
    /**
     * 获取播放速度
     * @return
     */
    public static int getPlaybackRate() {
        return playbackRate;
    }
    
    /**
     * 创建断点记忆的Dao
     * @param cxt
     * @return
     */
    public static BreakPointDao createDao(Context cxt) {
        return new BreakPointDao(cxt);
    }
    
 	public static String formatTime(int value) {
 		if (timeBuilder == null) {
 			timeBuilder = new StringBuilder();
 		}
 		if (timeFormatter == null) {
 			timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
 		}
 		// The value is in milliseconds and minutes are not wrapped into hours; e.g. 125000 gives
 		// 125 s, which is "02:05", and 3725000 gives "62:05".
 		int sec = value / 1000;
 		int second = sec % 60;
 		int minute = sec / 60;
 		// Formatter appends to the shared builder, so clearing it first keeps earlier results out
 		// of the returned string.
 		timeBuilder.setLength(0);
 		return timeFormatter.format("%02d:%02d", minute, second).toString();
    }
    public static void removeFloatWindow(Context cxt) {
        WindowManager wm = getWindowManager(cxt);
        if (wm != null) {
            try {
                // Children are removed before the window itself, and the reference is cleared so
                // that a later call does nothing.
                if (floatWindow != null) {
                    floatWindow.removeAllViews();
                    wm.removeView(floatWindow);
                    floatWindow = null;
                }
            } catch (IllegalArgumentException ex) {
                
            }
        }
    }
    public static boolean isEnabled() {
        return enabled;
    }
    
    private static CpuType detectCpuType() {
        try {
            // Reads at most 1024 characters of /proc/cpuinfo in a single read call; the text is
            // lowercased so the matches below ignore case.
            FileReader localFileReader = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            char[] buf = new char[1024];
            localBufferedReader.read(buf);
            localBufferedReader.close();
            String cpuInfo = new String(buf).toLowerCase();
            if (cpuInfo.contains("neon")) {
                return CpuType.neon;
            } else {
                log(logTag, cpuInfo);
                String archLabel = "cpu architecture:";
                // The first digit anywhere after the label is taken; e.g. "cpu architecture: 7"
                // gives 7, which means arm11. If no digit is found, architecture stays 5, which
                // means arm9e.
                int start = cpuInfo.indexOf(archLabel) + archLabel.length();
                int architecture = 5;
                for (int i = start; i < cpuInfo.length(); i++) {
                    char c = cpuInfo.charAt(i);
                    if (c <= '9' && c >= '0') {
                        architecture = c - '0';
                        break;
                    }
                }
                log(logTag, "architecture " + architecture);
                if (architecture > 5) {
                    return CpuType.arm11;
                } else {
                    return CpuType.arm9e;
                }
            }        
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the file falls back to the arm9e type.
            return CpuType.arm9e;
        } 
    }
    
}

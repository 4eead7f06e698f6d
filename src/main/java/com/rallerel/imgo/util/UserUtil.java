/*
 * Keeps login state in the private preferences file "USERDATA" and cached JSON strings in
 * "savedJsonData", and reports the app version from PackageManager. Every getter falls back to ""
 * or false when its key is absent, so a fresh install reads as logged out with no ticket. The
 * ticket read here is what MgqRestClient adds to its requests.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rallerel.imgo.sys.CommonConst;
import com.rallerel.imgo.vo.Responcode;

/**
 * 用户信息保存与取出工具类
 * 
 *
 */
public class UserUtil implements CommonConst{

    /**
     * The four int tags below choose which key in "savedJsonData" saveResponse writes and
     * getSavedResponse reads, so both methods must be given the same tag.
     */
    public static final String TAG = "UserUtill";
    public static final int TODAY_RECOMMEND = 10;
    public static final int NOTICE = 11;
    public static final int HOT_KEY = 12;
    public static final int I_MORE = 13;
    
    /**
     * 获取是否保存信息
     * 
     * @param mContext
     * @return
     */
    public static boolean getIsSaveInfo(Context mContext) {
	SharedPreferences sharedata = mContext.getSharedPreferences("USERDATA",
		Context.MODE_PRIVATE);
	boolean isSave = sharedata.getBoolean("SAVEINFO-FLAG", false);
	return isSave;
    }

    /**
     * 获取用户 名称
     * 
     * @param mContext
     * @return
     */
    public static String getUserName(Context mContext) {
	SharedPreferences sharedata = mContext.getSharedPreferences("USERDATA",
		Context.MODE_PRIVATE);
	return sharedata.getString("EXTRAUSERNAME", "");
    }

    /**
     * 清空用户登录相关信息
     * 
     * @param mContext
     */
    public static void clean(Context mContext) {
	SharedPreferences sharedata = mContext.getSharedPreferences("USERDATA",
		Context.MODE_PRIVATE);
	// EXTRAUSERNAME and SAVEINFO-FLAG are not reset, so getUserName and getIsSaveInfo still return
	// their old values after this.
	SharedPreferences.Editor et = sharedata.edit();
	et.putBoolean("AUTOLOGIN-FLAG", false);
	et.putBoolean("IS-VIP", false);
	et.putBoolean("IS-LOGIN", false);
	et.putString("EXTRANICKNAME", "");
	et.putString("EXTRAPHONEBIND", "");
	et.putString("EXTRATICKET", "");
	et.putInt("EXTRAEXPIRE", 0);
	// commit writes to storage before returning, so a read right after this call sees the cleared
	// values.
	et.commit();
    }

    /**
     * 获取所有用户相关信息
     * 
     * @param mContext
     * @return
     */
    public static Responcode getResdata(Context mContext) {
	// Keys that were never saved come back as "", not null.
	Responcode res = new Responcode();
	SharedPreferences settings = mContext.getSharedPreferences("USERDATA",
		Context.MODE_PRIVATE);
	res.setUsername(settings.getString("EXTRAUSERNAME", ""));
	res.setNickname(settings.getString("EXTRANICKNAME", ""));
	res.setTicket(settings.getString("EXTRATICKET", ""));
	res.setBindphone(settings.getString("EXTRAPHONEBIND", ""));
	return res;
    }
    
    /**
     * 获取ticket
     * @param context
     * @return
     */
    public static String getTicket(Context context) {
    	// Returns "" after clean, or before any login has saved a ticket. The log line shows only
    	// that a ticket was read, not its value.
    	SharedPreferences settings = context.getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
    	String ticket = settings.getString("EXTRATICKET", "");
    	TLog.i("devtag", "ticket loaded");
    	return ticket;
    }

    /**
     * 获取是否期望自动登录(key = AUTOLOGIN-FLAG)
     * 
     * @param mContext
     * @return
     */
    public static boolean isAutoLogin(Context mContext) {
	SharedPreferences sharedata = mContext.getSharedPreferences("USERDATA",
		Context.MODE_PRIVATE);
	boolean isSave = sharedata.getBoolean("AUTOLOGIN-FLAG", false);
	return isSave;
    }

    /**
     * 是否已登录(key = IS-LOGIN)
     * 
     * @param mContext
     * @return
     */
    public static boolean isLogin(Context mContext) {
	SharedPreferences sharedata = mContext.getSharedPreferences("USERDATA",
		Context.MODE_PRIVATE);
	boolean isLogin = sharedata.getBoolean("IS-LOGIN", false);
	return isLogin;
    }

    /**
     * 是否是VIP(key = IS-VIP)
     * 
     * @param ctx
     * @return
     */
    public static boolean isVip(Context ctx) {
	SharedPreferences sharedata = ctx.getSharedPreferences("USERDATA",
		Context.MODE_PRIVATE);
	boolean isVip = sharedata.getBoolean("IS-VIP", false);
	return isVip;
    }
    
    /**
     * With versionName "3.3" this returns "Android|3.3".
     */
    public static String getClientVersionHead(Context context) {
    	String name = getVersionName(context);
    	return "Android" + "|" + name;
    }
    
    public static String getVersionName(Context context) {
    	// The lookup uses this fixed package name, not the caller's own package. If that package
    	// is not found, the default "3.3" is kept.
    	String pName = "com.rallerel.imgo.activity";
    	String verName = "3.3";
    	try {
			PackageInfo pinfo  = context.getPackageManager().getPackageInfo(pName, PackageManager.GET_CONFIGURATIONS);
			verName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
    	return verName;
    }
    
    public static int getVersionCode(Context context) {
    	String pName = "com.rallerel.imgo.activity";
    	// The default 8 is returned when the fixed package is not found.
    	int versionCode = 8;
    	try {
			PackageInfo pinfo  = context.getPackageManager().getPackageInfo(pName, PackageManager.GET_CONFIGURATIONS);
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
    	return versionCode;
    }
    
    /**
     * 保存jsonString
     */
    public static void saveResponse(Context context, String data, int tag) {
    	SharedPreferences sp = context.getSharedPreferences("savedJsonData", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = sp.edit();
	// A tag outside the four constants writes no key, but the commit below still runs.
	switch (tag) {
	    case TODAY_RECOMMEND:
	    	editor.putString("todayRecommend", data);
		break;
	    case NOTICE:
	    	editor.putString("notice", data);
		break;
	    case HOT_KEY:
	    	editor.putString("hotKey", data);
		break;
	    case I_MORE:
	    	editor.putString("iMore", data);
		break;
	}
	editor.commit();
    }
    
    /**
     * 获取保存的Json数据
     */
    public static String getSavedResponse(Context context, int tag) {
    	SharedPreferences sp = context.getSharedPreferences("savedJsonData", Context.MODE_PRIVATE);
    	
    	String result = "";
    	// A tag outside the four constants returns "".
    	switch (tag) {
	    	case TODAY_RECOMMEND:
	    	result = sp.getString("todayRecommend", "");
	    	break;
		    case NOTICE:
		    	result = sp.getString("notice", "");
			break;
		    case HOT_KEY:
		    	result = sp.getString("hotKey", "");
			break;
		    case I_MORE:
		    	result = sp.getString("iMore", "");
			break;
    	}
    	return result;
    }

}

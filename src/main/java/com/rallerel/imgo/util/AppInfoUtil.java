/*
 * Static helpers built on the app context and the preference store. Login data is saved and
 * restored field by field under fixed preference keys, and login and logout each send a client-id
 * report that carries the push-setting state. Device traits are probed from
 * /sys/devices/system/cpu and /proc/cpuinfo, and the music stream volume is read and set through
 * AudioManager. getUserInfo returns a non-null object only after saveUserInfo has stored a
 * non-empty "ticket", and cleanUserInfo empties that ticket so later reads return null. The core
 * count and the last click time live in static fields shared by every caller.
 */
package com.rallerel.imgo.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SettingActivity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.net.entity.VideoUrlInfo;
import com.rallerel.imgo.view.ShareDialog;
import com.rallerel.mpdt.statistics.self.CidReport;
import com.igexin.sdk.PushManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppInfoUtil extends AppBaseInfoUtil {

	public static final String TAG = "AppInfoUtil";
	/**
	 * Time in milliseconds of the last click that isFastDoubleClick let through; it starts at 0,
	 * so the first call always sees a large gap and returns false.
	 */
	private static long lastClickTime;
	private static String deviceID;
	/**
	 * Cache for getNumCores, where 0 means not yet computed; a listing with no matching entries
	 * leaves it at 0, so the next call scans again.
	 */
	private static int cpuNum;

	/**
	 * 检查设备是否为平板
	 * @return
	 */
	public static boolean isTablet() {
		// The flag comes from the resource system, so it follows whichever resource variant
		// matches the device configuration.
		return mContext.getResources().getBoolean(R.bool.isTablet);
	}
	
	/**
	 * 检查用户是否已经登录
	 * @return
	 */
	public static boolean isUserLogin() {
		return PreferencesUtil.getBoolean("user_login");
	}
	
	/**
	 * 获取登录用户信息
	 * @return
	 */
	public static UserData.UserInfo getUserInfo() {

		UserData.UserInfo userInfo = new UserData.UserInfo();
		// An empty or missing ticket means nobody is logged in and the method returns null; the
		// other keys are read only when a ticket exists.
		if (TextUtils.isEmpty(PreferencesUtil.getString("ticket"))) {
			userInfo = null;
		} else {
			userInfo.uid = PreferencesUtil.getString("uid");
			userInfo.nickname = PreferencesUtil.getString("nickname");
			userInfo.ticket = PreferencesUtil.getString("ticket");
			userInfo.avatar = PreferencesUtil.getString("avatar");
			userInfo.username = PreferencesUtil.getString("username");
			userInfo.account_type = PreferencesUtil.getInt("account_type");
			userInfo.birthday = PreferencesUtil.getString("birthday");
			userInfo.gender = PreferencesUtil.getInt("gender");
			userInfo.isVip = PreferencesUtil.getInt("isVip");

			// Rebuilt from the string form that saveUserInfo writes with vipInfo.toString().
			userInfo.vipInfo = UserData.UserInfo.VipInfo
					.fromString(PreferencesUtil.getString("vipInfo"));
			userInfo.vipExpiretime = PreferencesUtil.getString("vipExpiretime");
			userInfo.isRenew = PreferencesUtil.getInt("isRenew");
			userInfo.uuid = PreferencesUtil.getString("uuid");
			userInfo.isValidated = PreferencesUtil.getInt("isValidated");
			userInfo.relateMobile = PreferencesUtil.getString("relateMobile");
			userInfo.isThird = PreferencesUtil.getInt("isThird");
			userInfo.isMobile = PreferencesUtil.getInt("isMobile");

		}
		return userInfo;
	}
	
	/**
	 * 保存登录用户信息
	 * @param userInfo
	 */
	public static void saveUserInfo(UserData.UserInfo userInfo) {
		PreferencesUtil.putString("uid", userInfo.uid);
		PreferencesUtil.putString("nickname", userInfo.nickname);
		PreferencesUtil.putString("ticket", userInfo.ticket);
		PreferencesUtil.putString("avatar", userInfo.avatar);
		PreferencesUtil.putString("username", userInfo.username);
		PreferencesUtil.putInt("account_type", userInfo.account_type);
		PreferencesUtil.putString("birthday", userInfo.birthday);
		PreferencesUtil.putInt("gender", userInfo.gender);
		PreferencesUtil.putInt("isVip", userInfo.isVip);

		// When vipInfo is null nothing is written, so a vipInfo string saved by an earlier login
		// stays and getUserInfo will still restore it.
		if (userInfo.vipInfo != null) {
			PreferencesUtil.putString("vipInfo", userInfo.vipInfo.toString());
		}

		PreferencesUtil.putString("vipExpiretime", userInfo.vipExpiretime);
		PreferencesUtil.putInt("isRenew", userInfo.isRenew);

		PreferencesUtil.putString("uuid", userInfo.uuid);
		PreferencesUtil.putInt("isMobile", userInfo.isMobile);
		PreferencesUtil.putString("relateMobile", userInfo.relateMobile);
		PreferencesUtil.putInt("isThird", userInfo.isThird);
		PreferencesUtil.putInt("isValidated", userInfo.isValidated);
		// The push SDK's client id, reported as an empty string when the SDK has none.
		String cid = "";
		if (null == PushManager.getInstance().getClientid(BaseApplication.getContext())) {
			cid = "";

		} else {
			cid = PushManager.getInstance().getClientid(
					BaseApplication.getContext());
		}
		String pushState = "0";
		if (SettingActivity.isPushMsgEnabled()) {
			pushState = "1";

		} else {
			pushState = "0";
		}
		// The report is sent only after all user fields are stored.
		CidReport.createEvent(BaseApplication.getContext()).report("login",
				getUUId(), cid, pushState, getChannel(), Constants.YF_OPEN);
	}

	/**
	 * Adds the current UUID to the stored "login_uuids" list if it is not already there; when that
	 * key has never been stored the method does nothing, so it never creates the list.
	 */
	public static void saveLoginUuids() {
		List<String> list = PreferenceListUtil.getStrListValue(
				BaseApplication.getContext(), "login_uuids");
		if (list == null) { // 该键还没有存储

		} else {
			// i counts the entries before the first match and equals the list size only when no
			// entry matches. With stored [a, b], UUID c gives i = 2 and is appended, while UUID b
			// stops at i = 1 and nothing is written.
			int i = 0;
			if (list.size() > 0) {
				for (String s : list) {
					if (getUUId().equals(s)) {
						break;
					}
					i++;
				}
			}
			if (i == list.size()) {
				list.add(getUUId());
				PreferenceListUtil.putStrListValue(
						BaseApplication.getContext(), "login_uuids", list);
			}
		}

	}

	public static List<String> getLoginUUids() {
		List<String> list = PreferenceListUtil.getStrListValue(
				BaseApplication.getContext(), "login_uuids");
		// An empty stored list is returned as null, so callers only have to check one case.
		if (list == null || list.size() == 0) {
			list = null;
		}
		return list;
	}

	public int getIsvalidated() {
		return PreferencesUtil.getInt("isValidated");
	}

	public static void setUserAvatar(String avatar) {
		PreferencesUtil.putString("avatar", avatar);
	}

	/**
	 * 清除用户登录信息
	 */
	public static void cleanUserInfo() {
		// Logout reports the same client id and push state as login, and does so before the ticket
		// and uuid keys are cleared.
		String cid = "";
		if (null == PushManager.getInstance().getClientid(
				BaseApplication.getContext())) {
			cid = "";

		} else {
			cid = PushManager.getInstance().getClientid(
					BaseApplication.getContext());
		}
		String pushState = "0";
		if (SettingActivity.isPushMsgEnabled()) {
			pushState = "1";

		} else {
			pushState = "0";
		}
		CidReport.createEvent(BaseApplication.getContext()).report("logout",
				getUUId(), cid, pushState, getChannel(), Constants.YF_OPEN);
		// Only ticket and uuid are cleared; the other user fields stay in preferences, but
		// getUserInfo returns null once the ticket is empty.
		PreferencesUtil.putString("ticket", "");
		PreferencesUtil.putString("uuid", "");
	}

	/**
	 * 检查用户是否进行频繁点击操作
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		// Clicks at 10000 ms and 10500 ms give a gap of 500, so the second one is fast and
		// lastClickTime is not updated. A third click at 11200 ms is then measured from 10000, a
		// gap of 1200, and is let through. A gap of 0 or below, from the same millisecond or a
		// clock set back, also counts as not fast.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	/**
	 * 获取默认视频播放清晰度
	 * 非移动网络默认为高清
	 * 移动网络默认为标清
	 * @return
	 */
	public static int getDefaultVideoDefinition() {
		// Returns 0 on an active mobile network or on API level HONEYCOMB and below; otherwise it
		// returns the stored "video_definition", or 1 when none is stored.
		int definition = 0;
		if (NetworkUtil.isMobileNetworkActive()
				|| android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {

		} else {
			definition = PreferencesUtil.getInt(
					"video_definition", 1);
		}

		return definition;
	}
	
	/**
	 * 判断设备是否为高性能设备
	 * 条件：
	 * 1.android 版本必须 ice_cream_sandwich以上
	 * 2.双核,四核CPU
	 * 3.屏幕宽度大于540 
	 * @return
	 */
	public static boolean isHighPerformenceDevice() {
		// All three checks must hold, and getNumCores is served from its cache after the first
		// call.
		return (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				&& getNumCores() >= 2 
				&& ScreenUtil.getScreenWidth() >= 540;
	}
	
	/**
	 * 根据播放地址数据列表 获取当前设置清晰度的视频数据
	 * @param definition
	 * @param dataList
	 * @return
	 */
	public static VideoUrlInfo getCurrentDefinitionData(int definition, List<VideoUrlInfo> dataList) {
		if (dataList == null || dataList.size() == 0) return null;
		
		// minDefinition starts above every definition, so the first entry sets it and a request
		// at or below the max returns the entry with the lowest definition.
		int maxDefinition = 0;
		int minDefinition = Integer.MAX_VALUE;
		
		int maxPosition = 0;
		int minPosition = 0;
		VideoUrlInfo urlData;
		for (int i = 0; i < dataList.size(); i++) {
			urlData = dataList.get(i);
			if(urlData.definition == definition){
				return urlData;
			}
			if(urlData.definition > maxDefinition){
				maxDefinition = urlData.definition;
				maxPosition = i;
			}
			
			if(urlData.definition < minDefinition){
				minDefinition = urlData.definition;
				minPosition = i;
			}
		}
		
		// Definitions [1, 2, 3]: a request for 2 returns its exact match, 4 returns the entry with
		// 3, and 0 returns the entry with 1. With [1, 3], a request for 2 is not above the max, so
		// the entry with 1 is returned.
		if(definition > maxDefinition){
			return dataList.get(maxPosition);
		}
		
		return dataList.get(minPosition);
	}
	
	/**
	 * Gets the number of cores available in this device, across all processors.
	 * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
	 * 
	 * @return The number of cores, or 1 if failed to get result
	 */
	public static int getNumCores() {
		// If the directory cannot be listed, listFiles returns null and files.length throws; the
		// catch then caches and returns 1.
		if(cpuNum!=0) return cpuNum;
		
		try {
			// Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuFilter());
			LogUtil.d(TAG, "CPU Count: " + files.length);
			// Return the number of cores (virtual CPU devices)
			cpuNum = files.length;
			return files.length;
		} catch (Exception e) {
			LogUtil.d(TAG, "CPU Count: Failed.");
			cpuNum = 1;
			return 1;
		}
	}
	
	/**
	 * Filter to only show CPU
	 *
	 */
	private static class CpuFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			// Check if filename is "cpu", followed by a single digit number
			if(Pattern.matches("cpu[0-9]", pathname.getName())) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * 显示分享弹出框
	 * @param context
	 * @param title
	 * @param content
	 * @param url
	 * @param flashUrl
	 */
	public static void showShareDialog(Context context, String title, String content, String url, String flashUrl){
		// The dialog is built before the inputs are checked; an empty url or title returns without
		// showing anything.
		ShareDialog shareDialog = new ShareDialog(context, ShareDialog.ORIENTATION_VERTICAL);
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
			return;
		}
		shareDialog.setShareContent("", title, content, url, flashUrl, false);
		shareDialog.show();
	}

	public static String getCid() {
		String cid = PreferencesUtil.getString("cid");
		return cid;
	}
	
	/***
	 * 获取CPU信息
	 * @return
	 */
	public static String getCpuInfo() {
		
		String cpuInfoPath = "/proc/cpuinfo";  
		String line = "";  
		// Index 0 joins the words of the first line from the third word on, each followed by a
		// space. Index 1 takes the third word of the second line: for "Processor : ARMv7 rev 1"
		// index 0 becomes "ARMv7 rev 1 ". Any exception leaves whatever was filled so far, and the
		// result is still formatted.
		String [] cpuInfo = {"", ""};  
		String [] arrayOfString;  
		try {  
			FileReader fr = new FileReader(cpuInfoPath);  
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);  
			line = localBufferedReader.readLine();  
			arrayOfString = line.split("\\s+");  
			for (int i = 2; i < arrayOfString.length; i++) {  
				cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";  
			}
			line = localBufferedReader.readLine();  
			arrayOfString = line.split("\\s+");  
			cpuInfo[1] += arrayOfString[2];
			localBufferedReader.close();  
		} catch (Exception e) {  
		}  
		String cpu = "1-cpu型号:" + cpuInfo[0] + "2-cpu频率:" + cpuInfo[1];
		return cpu;
	}
	
	/**
	 * 获取芯片架构
	 * 
	 * @return
	 */
	public static String getCpuType() {
		String result = "others";
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")), 1000);
			String str = "";
			while ((str = br.readLine()) != null) {
				// Lines are lowercased, so the patterns and prefixes below are written in
				// lowercase.
				str = str.toLowerCase();
				LogUtil.d(TAG, "chip:" + str);
				Pattern mfp = Pattern.compile("processor\\s+\\:\\s*(.*)");
				Matcher m = mfp.matcher(str);
				if (m.find()) {
					String type = m.group(1);
					// The specific armv5 to armv8 prefixes are checked before plain "arm", so
					// "armv7 processor" yields ARMv7. The first line that decides ends the loop;
					// if none decides, the result stays "others".
					if (type.startsWith("armv5")) {
						result = "ARMv5";
						break;
					} else if (type.startsWith("armv6")) {
						result = "ARMv6";
						break;
					} else if (type.startsWith("armv7")) {
						result = "ARMv7";
						break;
					} else if (type.startsWith("armv8")) {
						result = "ARMv8";
						break;
					} else if (type.startsWith("arm")) {
						result = "ARM";
						break;
					}
				}
				Pattern mfInte = Pattern.compile("model name\\s+\\:\\s*(.*)");
				Matcher mInte = mfInte.matcher(str);
				if (mInte.find()) {
					String type = mInte.group(1);
					if (type.startsWith("intel")) {
						result = "X86";
						break;
					}
				}
			}
			br.close();
		} catch (IOException e) {
		}
		return result;
	}

	public static String getChipMf() {
		String result = "";
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")), 1000);
			String str = "";
			while ((str = br.readLine()) != null) {
				LogUtil.d(TAG, "chip:" + str);
				// Lines are not lowercased here, so only a line starting with "Hardware" in that
				// case matches. The first match is returned, and "" is returned when no line
				// matches or the read fails.
				Pattern mfp = Pattern.compile("Hardware\\s+\\:\\s*(.*)");
				Matcher m = mfp.matcher(str);
				if (m.find()) {
					result = m.group(1);
					break;
				}
			}
			br.close();
		} catch (IOException e) {
		}
		return result;
	}

	public static boolean isRunningForeground() {
		boolean isForeground = false;
		try {
			String packageName = BaseApplication.getContext()
					.getPackageName();
			// The app counts as in the foreground only when the top activity's class name starts
			// with its own package name.
			String topActivityClassName = getTopActivityName(BaseApplication.getContext());
			System.out.println("packageName=" + packageName
					+ ",topActivityClassName=" + topActivityClassName);
			if (packageName != null && topActivityClassName != null
					&& topActivityClassName.startsWith(packageName)) {
				System.out.println("---> isRunningForeGround");
				isForeground = true;
			} else {
				System.out.println("---> isRunningBackGround");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isForeground;
	}

	private static String getTopActivityName(Context context) {
		String topActivityClassName = null;
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(android.content.Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
					.getRunningTasks(1);
			// An empty list makes get(0) throw; that exception is not caught here and is turned
			// into false by isRunningForeground.
			if (runningTaskInfos != null) {
				ComponentName f = runningTaskInfos.get(0).topActivity;
				topActivityClassName = f.getClassName();
			}
		} catch (SecurityException se) {
			se.printStackTrace();
			// A SecurityException yields "" rather than null, which fails the startsWith test for
			// any non-empty package name.
			topActivityClassName = "";
		}
		return topActivityClassName;
	}

	/**
	 * Mutes the music stream and returns the volume it had, so a caller can restore it later with
	 * setMusicVolume; flag 0 changes the volume without showing the system UI.
	 */
	public static int musicSoundOff() {
		AudioManager mAudioManager = (AudioManager) ImgoApplication
				.getContext().getSystemService(Context.AUDIO_SERVICE);

		int mVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		return mVolume;
	}
	
	public static boolean isMusicSoundOff(){
		AudioManager mAudioManager = (AudioManager) ImgoApplication
				.getContext().getSystemService(Context.AUDIO_SERVICE);
		int mVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		return mVolume == 0;
	}

	public static void setMusicVolume(int volume) {
		AudioManager mAudioManager = (AudioManager) ImgoApplication
				.getContext().getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				volume < 0 ? 0 : volume, 0);
	}

	/**
	 * Stored as the channel data's string form under "programs" and read back by getChannelList
	 * through fromString.
	 */
	public static void saveChannelInfo(ChannelListEntity.ChannelData channelData) {
		PreferencesUtil.putString("programs", channelData.toString());
	}

	public static ChannelListEntity.ChannelData getChannelList() {
		String data = PreferencesUtil.getString("programs");
		return ChannelListEntity.ChannelData.fromString(data);
	}

	/**
	 * Returns true whenever the stored "appVersion" differs from the current version name,
	 * including when nothing is stored and the default "" is read. This method never writes that
	 * key.
	 */
	public static boolean isFirstLogin() {
		String appVersion = PreferencesUtil.getString("appVersion", "");
		String curVersion = getVersionName();
		if (curVersion.equals(appVersion)) {
			return false;
		} else {
			return true;
		}
	}
	
	public static String getLibName(int id){
		// LIB_ID and LIB_NAME are parallel arrays that are searched only when their lengths agree;
		// the name at the first matching index is returned, otherwise "".
		if(Constants.LIB_ID.length == Constants.LIB_NAME.length){
			for(int i=0; i < Constants.LIB_ID.length; i++){
				if(id == Constants.LIB_ID[i]){
					return Constants.LIB_NAME[i];
				}
			}
			return "";
		}else{
			return "";
		}
	}
	
	/**
	 * 检测包名对应的应用程序是否存在
	 * @param packageName 包名
	 * @return
	 */
	public static boolean checkApkExist(Context context, String packageName) {
	    boolean exist = false;
	    if(!TextUtils.isEmpty(packageName)){
	       try{
	    	   PackageManager pm = context.getPackageManager();
		       // GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept their
		       // data; an unknown name throws NameNotFoundException and the method returns false.
		       ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		       if(info != null){
		    	   exist = true;
		       }
	       }catch(PackageManager.NameNotFoundException e){
	    	 
	       }
	    }
	    return exist ;
	}
	
    public static String getCurProcessName(Context context){
    	// Returns the name of the running process whose pid is the caller's, or null if none is
    	// listed.
    	int pid = android.os.Process.myPid();  
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);  
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager  
                .getRunningAppProcesses()) {  
            if (appProcess.pid == pid) {  
                return appProcess.processName;  
            }  
        }  
        return null;
    }
    
    //ARC：arclib内核播放，IMGO：播放内核，HW:硬解，SW:软解
    public static String getPlayerType(int playtype, boolean ishardware){
    	PreferencesUtil.getInt("play_decode_mode", -1);
    	
    	// Playtype 2 selects the IMGO prefix and any other value selects ARC; the suffix is HW for
    	// hardware decoding and SW otherwise.
    	if(playtype == 2){
    		return "IMGO_" + (!ishardware ? "SW" : "HW");
    	}else {
			return "ARC_" + (!ishardware ? "SW" : "HW");
		}
    }
    
    public static String getProxyStatusStr(int proxyStatus){
    	// Status 0, 2 and 1 map to fixed labels; any other value gives "".
    	if(proxyStatus == 0){
    		return "PROXY_CLOSE";
    	}else if(proxyStatus == 2){
    		return "PROXY_IMGO";
    	}else if(proxyStatus == 1){
    		return "PROXY_YUNFAN";
    	}else {
			return "";
		}
    }
    
    public static String getProxyStatusStr(boolean proxyStatus){
    	return "PROXY_YUNFAN";
    }

	public static String getMp_version() {
		String mp_version = PreferencesUtil.getString("mp_version");
		return mp_version;
	}

	public static int getIs_soft() {
		// Returns 0 when putMediaReportData has never stored "is_soft".
		int playtype = PreferencesUtil.getInt("is_soft",0);
		return playtype;
	}
	public static String getDecoder_type() {
		String decoder_type = PreferencesUtil.getString("decoder_type");
		return decoder_type;
	}
	public static int getPlayerType() {
		int playerType = PreferencesUtil.getInt("playerType");
		return playerType;
	}
	/**
	 * 保存log上报字段
	 * @param mp_version
	 * @param is_soft
	 * @param decoder_type
	 * @param playerType
	 */
	public static void putMediaReportData(String mp_version, int is_soft, String decoder_type, int playerType){
		PreferencesUtil.putString("mp_version", mp_version);
		PreferencesUtil.putInt("is_soft", is_soft);
		PreferencesUtil.putString("decoder_type", decoder_type);
		PreferencesUtil.putInt("playerType", playerType);
	}
	
	/**
	 * 判断某软件是否存在
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled(String packageName)
	{
	    // Every call fetches the full installed-package list and collects its names before testing
	    // membership.
	    List<PackageInfo> pinfo = BaseApplication.getContext().getPackageManager().getInstalledPackages(0);  
	    List<String> pName = new ArrayList<String>();  
	    if(pinfo != null){  
	        for(int i = 0; i < pinfo.size(); i++){  
	            String pn = pinfo.get(i).packageName;  
	            pName.add(pn);  
	        }  
	    }  
	    return (pName.contains(packageName));  
	}
}

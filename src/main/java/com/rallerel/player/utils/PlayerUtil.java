/*
 * Keeps process-wide player settings in static fields and shared preferences, and reads and writes
 * per-uid position records through BreakPointDao. It also supplies small helpers for time text,
 * URL suffix and locality checks, memory use, foreground state and main-thread dispatch. Six
 * methods are split in two: a wrapper builds an AspectJ JoinPoint from its arguments, packs the
 * arguments and JoinPoint into a closure object and hands it to LibTryCatchRuntimeAspect. The
 * aspect's advice reaches the matching package-private Body method through that closure, and
 * anything thrown back out is rethrown unchanged. The two time formatters share one static
 * StringBuilder and Formatter.
 */
package com.rallerel.player.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.breakpoint.BreakPoint;
import com.rallerel.player.breakpoint.BreakPointDao;
import com.rallerel.player.interfaces.IPlayerDownload;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 播放器业务无关的相关公共方法、参数
 */
public class PlayerUtil {
	private static String TAG = "PlayerUtil";
	/**
	 * Shared by stringForTime and stringForTime2 and created on first use. mFormatter writes into
	 * formatBuilder, so clearing the builder before each format leaves only that call's text.
	 */
	private static StringBuilder formatBuilder;
	private static Formatter mFormatter;
	private static int playerType = 2;
	private static int renderType = ImgoPlayer.RENDER_TYPE_SURFACE;
	/**
	 * Each of these settings stays 0 until its setter runs; getDatasource_async can be overridden
	 * by BackDoorConfig.
	 */
	private static int accurate_seek;
	private static int open_timeout;
	private static int rw_timeout;
	private static int addrinfo_type;
	private static int addrinfo_timeout;
	private static int ts_not_skip;
	private static int load_retry_time;
	private static int datasource_async;
	private static int weak_net_speed;
	public static int p2p_type;
	private static List<String> sLocalVideoIdList;

	/**
	 * Static initializers run in textual order, so these null assignments execute before the
	 * static block below fills the fields. Moving that block above them would leave every join
	 * point null.
	 */
	private static JoinPoint.StaticPart findBreakPointJoinPoint = null;
	private static JoinPoint.StaticPart removeBreakPointJoinPoint = null;
	private static JoinPoint.StaticPart saveBreakPointJoinPoint = null;
	private static JoinPoint.StaticPart stringForTime2JoinPoint = null;
	private static JoinPoint.StaticPart getCurrentProcessMemoryJoinPoint = null;
	private static JoinPoint.StaticPart isSuffixUriJoinPoint = null;

	static {
		initJoinPoints();
	}
	/**
	 * Builds one static join-point description per wrapped method. The colon-separated parameter
	 * types and names in each signature must change along with that method's real parameters.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("PlayerUtil.java",
				PlayerUtil.class);
		findBreakPointJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "findBreakPoint", "com.rallerel.player.utils.PlayerUtil", "com.rallerel.player.breakpoint.BreakPointDao:java.lang.String", "breakPointDao:uid", "", "com.rallerel.player.breakpoint.BreakPoint"), 215);
		removeBreakPointJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "removeBreakPoint", "com.rallerel.player.utils.PlayerUtil", "com.rallerel.player.breakpoint.BreakPointDao:com.rallerel.player.breakpoint.BreakPoint", "breakPointDao:breakPoint", "", "void"), 238);
		saveBreakPointJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "saveBreakPoint", "com.rallerel.player.utils.PlayerUtil", "com.rallerel.player.breakpoint.BreakPointDao:java.lang.String:java.lang.String:int:int", "breakPointDao:uid:playUrl:currentPosition:duration", "", "void"), 247);
		stringForTime2JoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "stringForTime2", "com.rallerel.player.utils.PlayerUtil", "long", "timeMs", "", "java.lang.String"), 305);
		getCurrentProcessMemoryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getCurrentProcessMemory", "com.rallerel.player.utils.PlayerUtil", "android.content.Context", "context", "", "int"), 332);
		isSuffixUriJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isSuffixUri", "com.rallerel.player.utils.PlayerUtil", "java.lang.String:java.lang.String", "mangoUrl:suffix", "", "boolean"), 385);
	}

	/**
	 * 获取本地视频列表
	 */
	public static void findLocalVideoIdList() {
		// Cleared first so that, when no download provider is registered, the old list is dropped
		// and isLocalVideo stops matching earlier downloads.
		sLocalVideoIdList = null;
		IPlayerDownload provider = PlayerGetInstance.getIDownloadProvider();
		if (provider != null) {
			sLocalVideoIdList = provider.getFileDownloadVideoList();
		}
	}

	/**
	 * 是否本地视频
	 * @param uid uid
	 * @return true/false
	 */
	public static boolean isLocalVideo(String uid) {
		// Matches by String.equals against the list from the last findLocalVideoIdList call;
		// nothing is fetched here.
		return !CollectionUtil.isEmpty(sLocalVideoIdList) && sLocalVideoIdList.contains(uid);
	}
	public static void setPlayerType(int playerType) {
		PlayerUtil.playerType = playerType;
	}

	public static int getPlayerType() {
		return playerType;
	}

	public static void setRenderType(int renderType) {
		PlayerUtil.renderType = renderType;
	}

	/**
	 * A nonzero back-door render type overrides the stored value. MODE_SURFACEVIEW maps to
	 * RENDER_TYPE_SURFACE and every other mode maps to RENDER_TYPE_TEXTURE.
	 */
	public static int getRenderType() {
		if (BackDoorConfig.renderType != 0) {
			return BackDoorConfig.renderType == BackDoorConfig.Render.MODE_SURFACEVIEW ? ImgoPlayer.RENDER_TYPE_SURFACE : ImgoPlayer.RENDER_TYPE_TEXTURE;
		}
		return renderType;
	}
	
	public static int getAccurate_seek() {
		return accurate_seek;
	}

	public static void setAccurate_seek(int accurate_seek) {
		PlayerUtil.accurate_seek = accurate_seek;
	}

	public static int getOpen_timeout() {
		return open_timeout;
	}

	public static void setOpen_timeout(int open_timeout) {
		PlayerUtil.open_timeout = open_timeout;
	}

	public static int getRw_timeout() {
		return rw_timeout;
	}

	public static void setRw_timeout(int rw_timeout) {
		PlayerUtil.rw_timeout = rw_timeout;
	}

	public static int getAddrinfo_type() {
		return addrinfo_type;
	}

	public static void setAddrinfo_type(int addrinfo_type) {
		PlayerUtil.addrinfo_type = addrinfo_type;
	}

	public static int getAddrinfo_timeout() {
		return addrinfo_timeout;
	}

	public static void setAddrinfo_timeout(int addrinfo_timeout) {
		PlayerUtil.addrinfo_timeout = addrinfo_timeout;
	}
	
	public static int getBuffer_timeout(){
		// The key, trailing space included, is the one setBuffer_timeout writes; 0 is returned
		// when nothing was stored. getBufferTimeout reads through here too.
		return PreferencesUtil.getInt("TAG_IMGO_PLAYER_BUFFER_TIMEOUT ", 0);
	}
	
	public static void setBuffer_timeout(int buffer_timeout){
		PreferencesUtil.putIntAsync("TAG_IMGO_PLAYER_BUFFER_TIMEOUT ", buffer_timeout);
	}

	public static int getTs_not_skip() {
		return ts_not_skip;
	}

	public static void setTs_not_skip(int ts_not_skip) {
		PlayerUtil.ts_not_skip = ts_not_skip;
	}

	public static int getLoad_retry_time() {
		return load_retry_time;
	}

	public static void setLoad_retry_time(int load_retry_time) {
		PlayerUtil.load_retry_time = load_retry_time;
	}

	public static int getDatasource_async() {
		// A nonzero BackDoorConfig.rateChangeType overrides the stored value: MODE_ON gives 1 and
		// any other nonzero mode gives 0. Zero means no override.
		if (BackDoorConfig.rateChangeType != 0){
			return BackDoorConfig.rateChangeType == BackDoorConfig.RateChange.MODE_ON ? 1 : 0;
		}
		return datasource_async;
	}

	public static void setDatasource_async(int datasource_async) {
		PlayerUtil.datasource_async = datasource_async;
	}

	public static int getWeak_net_speed() {
		return weak_net_speed;
	}

	public static void setWeak_net_speed(int weak_net_speed) {
		PlayerUtil.weak_net_speed = weak_net_speed;
	}

	/**
	 * Creates a new DAO on each call. The caller owns it and must close it when done, as
	 * removeBreakPoint(Context, String) does in its finally block.
	 */
	public static BreakPointDao initBreakPointDao(Context context) {
		return new BreakPointDao(context);
	}

	/**
	 * Returns null when uid is empty or the DAO is null, otherwise whatever findByUid returns. The
	 * lookup runs in findBreakPointBody by way of the aspect, and any Throwable coming back is
	 * rethrown as is.
	 */
	@WithTryCatchRuntime
	public static BreakPoint findBreakPoint(BreakPointDao breakPointDao, String uid) {
		try {
			// The closure's state array must hold the arguments in the order its run method
			// unpacks them, with the JoinPoint last.
			JoinPoint joinPoint = Factory.makeJP(findBreakPointJoinPoint, null, null, breakPointDao, uid);
			return (com.rallerel.player.breakpoint.BreakPoint) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayerUtil$FindBreakPointClosure(new Object[] {breakPointDao, uid, joinPoint}).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			// rethrow is declared to return an exception so this throw statement ends the path for
			// the compiler; in fact it throws the original Throwable itself.
			throw rethrow(throwable);
		}
	}

	final static BreakPoint findBreakPointBody(BreakPointDao breakPointDao, String uid, JoinPoint joinPoint) {
		if (!TextUtils.isEmpty(uid) && breakPointDao != null) {
			return breakPointDao.findByUid(uid);
		}
		return null;
	}
	
	/**
	 * Looks up the record by uid, deletes it, then closes the DAO in finally. Exceptions are
	 * printed and swallowed, so the caller gets no sign of a failure.
	 */
	public static void removeBreakPoint(Context context, String uid) {
		BreakPointDao breakPointDao = null;
		try {
			breakPointDao = initBreakPointDao(context);
			BreakPoint bp = findBreakPoint(breakPointDao, uid);
			removeBreakPoint(breakPointDao, bp);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (breakPointDao != null) {
				breakPointDao.close();
			}
		}
	}

	@WithTryCatchRuntime
	private static void removeBreakPoint(BreakPointDao breakPointDao, BreakPoint breakPoint) {
		try {
			JoinPoint joinPoint = Factory.makeJP(removeBreakPointJoinPoint, null, null, breakPointDao, breakPoint);
			LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayerUtil$RemoveBreakPointClosure(new Object[] {breakPointDao, breakPoint, joinPoint}).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	final static void removeBreakPointBody(BreakPointDao breakPointDao, BreakPoint breakPoint, JoinPoint joinPoint) {
		// A null breakPoint, which findBreakPoint returns for an empty uid, makes removal a no-op.
		if (breakPoint != null && breakPointDao != null) {
			MLog.d("10", TAG,
					StringUtils.combineMsg("removeBreakPoint", " breakPoint.getVid():" + breakPoint.getVid()));
			// Deletes by the record's vid, not by the uid the caller searched with.
			breakPointDao.removeBreakPoint(breakPoint.getVid());
		}
	}

	/**
	 * Inserts or updates the record for uid by way of the aspect. Position and duration are boxed
	 * with Conversions.intObject because the JoinPoint arguments and the closure state are both
	 * Object arrays; the closure unboxes them from slots 3 and 4.
	 */
	@WithTryCatchRuntime
	public static void saveBreakPoint(BreakPointDao breakPointDao, String uid, String playUrl, int currentPosition, int duration) {
		try {
			JoinPoint joinPoint = Factory.makeJP(saveBreakPointJoinPoint, null, null,
					new Object[] { breakPointDao, uid, playUrl, Conversions.intObject(currentPosition), Conversions.intObject(duration) });
			LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayerUtil$SaveBreakPointClosure(new Object[] {breakPointDao, uid, playUrl, Conversions.intObject(currentPosition), Conversions.intObject(duration), joinPoint}).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	final static void saveBreakPointBody(BreakPointDao breakPointDao, String uid, String playUrl, int currentPosition, int duration, JoinPoint joinPoint) {
		// Only a null uid is rejected here. An empty uid passes, findBreakPoint then returns null
		// for it, and so each such call inserts a fresh record.
		if (uid != null && breakPointDao != null) {
			MLog.d("10", TAG, StringUtils.combineMsg("saveBreakPoint", " currentPosition:" + currentPosition, " uid:", uid));
			// Goes through the public findBreakPoint wrapper, so the lookup also runs inside the
			// aspect.
			BreakPoint breakPoint = findBreakPoint(breakPointDao, uid);
			if (breakPoint == null) {
				// A new record takes every argument as given, including an empty URL or a 0
				// position.
				breakPoint = new BreakPoint();
				breakPoint.setUid(uid);
				breakPoint.setPlayUrl(playUrl);
				breakPoint.setDate(System.currentTimeMillis());
				breakPoint.setPos(currentPosition);
				breakPoint.setDuration(duration);
				breakPointDao.saveBreakPoint(breakPoint);
			} else {
				// An existing record keeps its stored URL, position and duration when the new
				// values are empty or not positive; only the date always moves to now. Example:
				// with a stored pos of 90000, a save with currentPosition 0 keeps 90000, and a
				// save with 120000 stores 120000.
				if (!TextUtils.isEmpty(playUrl)) {
					breakPoint.setPlayUrl(playUrl);
			    }
				breakPoint.setDate(System.currentTimeMillis());
				if (currentPosition > 0) {
					breakPoint.setPos(currentPosition);
				}
				if (duration > 0){
					breakPoint.setDuration(duration);
				}
				breakPointDao.update(breakPoint);
			}
		}
	}

	/**
	 * Formats minutes and seconds with no hour field, and minutes are unbounded: 125000 ms gives
	 * 125 s, printed 02:05, and 3725000 ms gives 62:05. Integer division drops the leftover
	 * milliseconds.
	 */
	public static String stringForTime(int timeMs) {
		if (formatBuilder == null) {
			formatBuilder = new StringBuilder();
		}
		if (mFormatter == null) {
			mFormatter = new Formatter(formatBuilder, Locale.getDefault());
		}
		int mSeconds = timeMs / 1000;
		int seconds = mSeconds % 60;
		int minutes = mSeconds / 60;
		formatBuilder.setLength(0);
		return mFormatter.format("%02d:%02d", new Object[] { minutes, seconds })
				.toString();
	}

	/**
	 * Works like stringForTime but takes a long and adds an hours field from 60 minutes on; it
	 * runs through the aspect.
	 */
	@WithTryCatchRuntime
	public static String stringForTime2(long timeMs) {
		try {
			JoinPoint joinPoint = Factory.makeJP(stringForTime2JoinPoint, null, null, Conversions.longObject(timeMs));
			return (java.lang.String) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayerUtil$StringForTime2Closure(new Object[] {Conversions.longObject(timeMs), joinPoint}).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	final static String stringForTime2Body(long timeMs, JoinPoint joinPoint) {
		if (formatBuilder == null) {
			formatBuilder = new StringBuilder();
		}
		if (mFormatter == null) {
			mFormatter = new Formatter(formatBuilder, Locale.getDefault());
		}
		int totalSeconds = (int) (timeMs / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60);
		formatBuilder.setLength(0);
		// Under an hour the text is MM:SS: 3599000 ms gives 3599 s, that is 59 min and 59 s,
		// printed 59:59. From an hour on, 3725000 ms gives 3725 s and 62 min, so hours 1, minutes
		// 2, seconds 5, printed 01:02:05.
		if (minutes < 60) {
			return mFormatter.format("%02d:%02d", new Object[] { minutes,
					seconds }).toString();
		}
		int hours = minutes / 60;
		minutes = minutes % 60;
		return mFormatter.format("%02d:%02d:%02d", new Object[] { hours,
				minutes, seconds }).toString();
	}

	/**
	 * Returns this process's total PSS in kilobytes, as reported by ActivityManager, or 0 for a
	 * null Context. The body's int comes back boxed and is unboxed here.
	 */
	@WithTryCatchRuntime
	public static int getCurrentProcessMemory(Context ctx) {
		try {
			JoinPoint joinPoint = Factory.makeJP(getCurrentProcessMemoryJoinPoint, null, null, ctx);
			return Conversions.intValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayerUtil$GetCurrentProcessMemoryClosure(new Object[] {ctx, joinPoint}).linkClosureAndJoinPoint(65536)));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	final static int getCurrentProcessMemoryBody(Context ctx, JoinPoint joinPoint) {
		if (ctx == null)
			return 0;
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		return activityManager.getProcessMemoryInfo(new int[] { pid })[0].getTotalPss();
	}


	/**
	 * 判断该地址是否为m3u8文件
	 * 
	 * @param url 读取数据的url
	 * @return true为m3u8文件，false为非m3u8文件
	 */
	public static boolean isM3u8(String url) {
		return isSuffixUrl(url, ".m3u8");
	}

	/**
	 * 判断该地址是否为ts文件
	 * 
	 * @param url 读取数据的url
	 * @return true为ts文件，false为非ts文件
	 */
	public static boolean isTs(String url) {
		return isSuffixUrl(url, ".ts");
	}

	/**
	 * 根据路径名称判断
	 * 
	 * @param url 读取数据的url
	 * @param suffix 文件后缀名
	 * @return true为是文件类型，false为非文件类型
	 */
	public static boolean isSuffixUrl(String url, String suffix) {
		boolean isSuffixUrl = false;
		try {
			if (url != null && suffix != null) {
				URL realUrl = new URL(url.toLowerCase(Locale.US));
				String path = realUrl.getPath();
				isSuffixUrl = path.endsWith(suffix.toLowerCase(Locale.US));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuffixUrl;
	}

	/**
	 * 判断地址为后缀的方法
	 * 
	 * @param mangoUrl 读取数据的uri
	 * @param suffix 文件后缀名
	 * @return true为是相应文件类型，false为非文件类型
	 */
	@WithTryCatchRuntime
	public static boolean isSuffixUri(String mangoUrl, String suffix) {
		try {
			JoinPoint joinPoint = Factory.makeJP(isSuffixUriJoinPoint, null, null, mangoUrl, suffix);
			return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayerUtil$IsSuffixUriClosure(new Object[] {mangoUrl, suffix, joinPoint}).linkClosureAndJoinPoint(65536)));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Runs the same test as isSuffixUrl but parses with android.net.Uri, which accepts strings
	 * without a scheme. For example, /sdcard/a.TS is lowercased to /sdcard/a.ts, its path ends
	 * with .ts and the result is true, where isSuffixUrl gives false.
	 */
	final static boolean isSuffixUriBody(String mangoUrl, String suffix, JoinPoint joinPoint) {
		boolean isSuffixUrl = false;
		if (mangoUrl != null && suffix != null) {
			Uri uri = Uri.parse(mangoUrl.toLowerCase(Locale.US));
			if (uri != null && uri.getPath() != null) {
				String path = uri.getPath();
				isSuffixUrl = path.endsWith(suffix.toLowerCase(Locale.US));
			}
		}
		return isSuffixUrl;
	}

	/**
	 * 保存mp_version， is_soft， decoder_type和playerType到sharedPreference
	 * @param version mp解码器版本号
	 * @param isSoft 是否软解
	 * @param decoderType 解码器类型
	 * @param playerType 播放器类型
	 * 
	 */
	public static void putMediaReportData(String version, int isSoft, String decoderType, int playerType) {
		PreferencesUtil.putStringAsync("mp_version", version);
		PreferencesUtil.putIntAsync("is_soft", isSoft);
		PreferencesUtil.putStringAsync("decoder_type", decoderType);
		PreferencesUtil.putIntAsync("playerType", playerType);
	}

	public static boolean isLocalUri(Uri uri) {
		// A file scheme, or "file:/" in the path (case-insensitively), marks a local file.
		return uri != null && ("file".equalsIgnoreCase(uri.getScheme())
				|| (uri.getPath() != null && uri.getPath().toLowerCase().contains("file:/")));
	}

	/**
	 * On the main thread the runnable runs at once, before this method returns. From any other
	 * thread it is posted to a new main-looper Handler and runs later, so the caller must not
	 * expect it to have run on return.
	 */
	public static void runOnUiThread(Runnable runnable) {
		Looper mainLooper = Looper.getMainLooper();
		if (Thread.currentThread() == mainLooper.getThread()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * 应用是在前台还是在后台
	 */
	public static boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) BaseApplication.getContext().getSystemService(
		        Context.ACTIVITY_SERVICE);
		String packageName = BaseApplication.getContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
		try {
			// A NullPointerException from this call is printed and, like a null list, gives false.
			appProcesses = activityManager.getRunningAppProcesses();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		if (appProcesses == null) {
			return false;
		}

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Only a process named exactly like the package counts, so processes with a suffixed
			// name never match. Only the IMPORTANCE_FOREGROUND level returns true, not any lower
			// importance.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public static boolean isLocal(String url) {
		if (url == null) {
			return false;
		}
		String protocol = getProtocol(url);
		return "file".equalsIgnoreCase(protocol);
	}

	private static String getProtocol(String url) {
		String protocol = "file";
		try {
			Uri uri = Uri.parse(url);
			if (uri.getScheme() != null) {
				protocol = uri.getScheme();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return protocol;
	}

	// rethrows any Throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T, which is inferred as RuntimeException at the call sites, lets
		// checked Throwables leave methods that do not declare them. The cast is erased, so the
		// original object is thrown unchanged.
		throw (T) thrown;
	}

	/*
	 * The player settings under the names that the room player's views read them by: those the
	 * server's player config sets above, and those it leaves to their stored values (0 when none).
	 */
	public static int getAccurateSeekMode() {
		// These read the same static fields as the underscore getters, so a setter call is seen
		// under both names.
		return accurate_seek;
	}

	/** Seconds. */
	public static int getNetworkConnectTimeout() {
		return open_timeout;
	}

	/** Seconds. */
	public static int getDataReceiveTimeout() {
		return rw_timeout;
	}

	/** Seconds. */
	public static int getBufferTimeout() {
		return getBuffer_timeout();
	}

	public static int getRetryCount() {
		return load_retry_time;
	}

	public static int getFastStartMode() {
		// These four read preference keys that nothing in this class writes, and each gives 0 when
		// its key is unset.
		return PreferencesUtil.getInt("player_fast_start_mode", 0);
	}

	public static int getStartTimeout() {
		return PreferencesUtil.getInt("player_start_timeout", 0);
	}

	public static int getImgoSourceFlag() {
		return PreferencesUtil.getInt("player_imgo_source_flag", 0);
	}

	public static int getMinBufferTime() {
		return PreferencesUtil.getInt("player_min_buffer_time", 0);
	}

	public static int getMaxBufferTime() {
		return PreferencesUtil.getInt("player_max_buffer_time", 0);
	}
}

package com.rallerel.imgo.global;

import android.os.Environment;
import android.util.SparseIntArray;

import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.PrefsUtils;

public class AppConfig {
	public static final String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rallerel.imgo.activity/cache";

	public static boolean debugEnabled = PrefsUtils.getBoolean("TAG_D", false);
	public static boolean profileEnabled = PrefsUtils.getBoolean("TAG_P", false);
	public static boolean imgoProfileEnabled = PrefsUtils.getBoolean("TAG_IMGO_P", false);
	/** 开发人员开关配置，是否允许用户使用后台下载非wifi视频功能 */
	public static boolean unwifiDownloadEnabled = PrefsUtils.getBoolean("unwifi_download", false);

	public static final String versionTag = "V_android_" + DeviceInfo.getVersionName();
	
	public static final SparseIntArray defaultResIds = new DefaultResIdMap();

	/** P2P playback, its proxy and its upload; off until a config turns them on. */
	public static boolean p2pEnabled = false;
	public static boolean p2pProxyEnabled = false;
	public static boolean p2pUploadEnabled = false;
	/** Developer switches of the old players: play faster (wins) or slower than normal; off. */
	public static boolean useFastPlayback = false;
	public static boolean useSlowPlayback = false;

	public static boolean flagH = false;
	public static boolean flagI = false;
	public static boolean flagJ = false;
	public static boolean flagK = false;

	private static final AppConfig INSTANCE = new AppConfig();

	/** The page the user is on and the page they came from, as the play statistics report them. */
	public String currentPage = "";
	public String sourcePage = "";

	public static AppConfig getInstance() {
		return INSTANCE;
	}
}

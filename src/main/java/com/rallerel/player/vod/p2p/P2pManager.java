/*
 * Sets up and controls the native P2P proxy module behind a lazily created singleton. init loads
 * the native library once and computes a cache quota from free storage. It then tries to start the
 * module on successive ports; on success it reapplies the switches from the stored P2pDetails and
 * sets upload by network type. Static flags in Constants record what is on, and several control
 * methods do nothing while YF_OPEN is false.
 */
package com.rallerel.player.vod.p2p;

import android.content.Context;

import com.rallerel.downloadsolibrary.utils.LoadSoUtil;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.net.p2p.P2pStaticsErrorCode;
import com.rallerel.imgo.net.p2p.P2pStaticsUtils;
import com.rallerel.imgo.util.DiskUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.mpdt.statistics.p2p.P2PEvent;
import com.rallerel.player.R;
import com.rallerel.player.p2p.P2pDetails;
import com.cyvenor.downloader.p2p.IP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;

/**
 * P2P Manager
 */
public class P2pManager {
	private static final String TAG = "p2p";
	private static P2pManager mInstance = null;
	/**
	 * Caps retries in initLib; the loop tests initCount <= MAX_INIT after incrementing, so up to
	 * 11 attempts are made.
	 */
	private static final int MAX_INIT = 10;
	private Context mContext;
	/** 是否so已经初始化 */
	private boolean mSoLoaded = false;
	/**
	 * Set only after initLib succeeds; until then setP2pSwitch stores the details without applying
	 * them.
	 */
	private boolean isInitFinish = false;
	private P2pDetails mP2pDetails;
	private P2PEvent mP2PEvent;

	private P2pManager() {
	    mP2PEvent = P2PEvent.createEvent(BaseApplication.getContext());
	}

	/**
	 * synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized P2pManager getInstance() {
		if (mInstance == null) {
			mInstance = new P2pManager();
		}
		return mInstance;
	}

	public boolean isSoLoaded() {
		return mSoLoaded;
	}


	/**
	 * 初始化P2P
	 * 
	 * @param context
	 * @param details
	 */
	public void init(Context context, P2pDetails details) {
		// Missing details or a proxy status other than 1 reports load code 300 and stops; an
		// already initialised module returns without a report.
		if (details == null || details.proxystatus != 1 || ImgoP2pMgr.getInstance().hasInit()) {
			if (details == null || details.proxystatus != 1) {
				mP2PEvent.reportSDKLoad("300", "1.0.0.34");
			}
			return;
		}
		// On x86 the library is never loaded and YF_OPEN is left unchanged.
		if(BuildHelper.supportX86()){ //兼容x86环境，不加载p2p
			return;
		}
		
		mContext = context;
		/** 如果SO没有加载，才需要加载P2P **/
		if (!mSoLoaded) {
			// mSoLoaded is set only on success, so a failed load (reported as 301) is tried again
			// on the next init call.
			boolean loadP2pResult= LoadSoUtil.loadP2pSo(context, 0);
			mP2PEvent.reportSDKLoad(loadP2pResult ? "0" : "301", "1.0.0.34");
			if (!loadP2pResult) { //如果加载失败，不再进行初始化
			    return;
			}
			LogUtil.i(TAG, "init loadP2pSo :" + loadP2pResult);
			mSoLoaded = true;
		}
		// proxystatus is 1 here, so this sets YF_OPEN to true and stores the details for the
		// switch pass after a successful start.
		setP2pSwitch(details);
		int yfCacheSpace = caculateCacheSpace();
		// Example: 90 MB free gives a quota of 45, below 50, so P2P stays off; any free space
		// under 100 MB disables it.
		if (yfCacheSpace < 50) { // 如果空间可用不足50M，则不使用P2P
			Constants.YF_OPEN = false;
		}
		LogUtil.i(TAG, "Constants.YF_OPEN:" + Constants.YF_OPEN);
		if (Constants.YF_OPEN) {
			IP2pMgr.Config config = new IP2pMgr.Config();
			// Config files sit beside the cache directory and cache data under it; port 30107 is
			// only the first one tried.
			config.mConfigPath = StorageUtil.getCacheDirectory(mContext).getParent() + "/config/";
			config.mCachePath = StorageUtil.getCacheDirectory(mContext).getAbsolutePath() + "/p2p/cache/";
			config.mHttpport = 30107;
			config.mMaxusespace = yfCacheSpace;

			int yfInitErrorCode = initLib(config);
			if (yfInitErrorCode != 0) {
				// Failure maps the native code to a report code and turns YF_OPEN off, which makes
				// later switch calls no-ops.
				P2pStaticsUtils.postError(P2pStaticsErrorCode.mapToPostErrorCode(yfInitErrorCode), R.string.p2p_init_error);
				Constants.YF_OPEN = false;
			} else {
				ImgoP2pMgr.getInstance().setApkType(0);
				isInitFinish = true;
				setYFP2pSwitch(mP2pDetails); // 初始化成功之后，再应用一次开关设置
				// Upload is then set from the current network type.
				checkWifiStatus();
				LogUtil.i(TAG, "init finish YF_OPEN:" + Constants.YF_OPEN + "YF_P2P_OPEN," + Constants.YF_P2P_OPEN + "YF_P2P_UPLOAD_OPEN," + Constants.YF_P2P_UPLOAD_OPEN);
			}
		}
	}

	/**
	 * 对.so文件资源进行销毁，最多等待1500ms
	 * 
	 */
	public void release() {
		if (Constants.YF_OPEN) {
			try {
				// unInit runs on its own thread and release waits at most 1500 ms; if it takes
				// longer, release returns while that thread keeps running.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						ImgoP2pMgr.getInstance().unInit();
					}
				});
				thread.start();
				thread.join(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void cleanAllCache() {
		// Skipped unless the native library was loaded.
		if (mSoLoaded) {
			ImgoP2pMgr.getInstance().CleanCache();
		}
	}

	/**
	 * 根据wifi状态开关P2P上传。
	 */
	public static void checkWifiStatus() {
		if ((Constants.YF_OPEN) && (Constants.YF_P2P_UPLOAD_OPEN)) {
			// Only a Wi-Fi type (case-insensitive) enables upload; any other type disables it.
			if (!NetworkUtil.getNetworkType().equalsIgnoreCase("WIFI")) {
				ImgoP2pMgr.getInstance().enableP2pUpload(false);
			} else {
				ImgoP2pMgr.getInstance().enableP2pUpload(true);
			}
		}

	}

	/**
	 * Turns P2P upload and download on or off, e.g. both off while an ad plays off Wi-Fi.
	 */
	public static void enableUpOrDownload(boolean upload, boolean download) {
		// Unlike the private switches, this calls the module without checking YF_OPEN and leaves
		// the Constants flags unchanged.
		ImgoP2pMgr.getInstance().enableP2pUpload(upload);
		ImgoP2pMgr.getInstance().enableP2pDownload(download);
	}

	/**
	 * 初始化失败时，换端口循环尝试，重新进行初始化
	 * 
	 * @return
	 */
	private int initLib(IP2pMgr.Config config) {
		int result = -1;
		int initCount = 0;
		do {
			result = ImgoP2pMgr.getInstance().init(config, mContext);
			// The port moves up by 10 after every attempt, e.g. 30107, 30117, 30127; the last
			// result, 0 on success, is returned.
			config.mHttpport += 10;
			initCount++;
		} while (result != 0 && initCount <= MAX_INIT);
		return result;
	}

	/**
	 * 计算P2P可用的缓存空间(M)
	 * 
	 * @return
	 */
	private int caculateCacheSpace() {
		// Quota in MB: 700 when at least 700 MB is free, otherwise half the free space on external
		// storage if available, else on internal storage.
		final long LIMIT_CACHE_SPACE = 700;// 700M
		int yfCacheSpace = (int) LIMIT_CACHE_SPACE;
		if (DiskUtil.externalStorageAvailable()) {
			long externalStorageAvailableSize = DiskUtil.getAvailableExternalStorageSize();
			externalStorageAvailableSize = externalStorageAvailableSize / 1024 / 1024;
			if (externalStorageAvailableSize < LIMIT_CACHE_SPACE) {// 如果sd卡可用空间小于700M时
				yfCacheSpace = (int) (externalStorageAvailableSize / 2);
			}
		} else {
			long internalStorageAvailableSize = DiskUtil.getAvailableInternalStorageSize();
			internalStorageAvailableSize = internalStorageAvailableSize / 1024 / 1024;
			if (internalStorageAvailableSize < LIMIT_CACHE_SPACE) {
				// 如果内存可用空间小于700M时
				yfCacheSpace = (int) (internalStorageAvailableSize / 2);
			}
		}
		return yfCacheSpace;
	}

	private void enableP2p(boolean enable) {
		if (Constants.YF_OPEN) {
			ImgoP2pMgr.getInstance().enableP2pUpload(enable);
			ImgoP2pMgr.getInstance().enableP2pDownload(enable);
			LogUtil.i(TAG, "Constants.enableP2p:" + enable);
			Constants.YF_P2P_OPEN = enable;
		}
	}

	private void enableP2pUpload(boolean enable) {
		if (Constants.YF_OPEN) {
			ImgoP2pMgr.getInstance().enableP2pUpload(enable);
			Constants.YF_P2P_UPLOAD_OPEN = enable;
			LogUtil.i(TAG, "Constants.enableP2pUpload:" + enable);
		}
	}

	private void enableYFP2pOffline(boolean enable) {
		Constants.YF_P2P_OFFLINE_OPEN = enable;
		LogUtil.i(TAG, "Constants.enableYFP2pOffline:" + enable);
	}

	private void enableParams(P2pDetails mP2pDetails) {
		if (mP2pDetails != null) {
			// Status values other than 0 or 1 leave the matching switch as it was.
			if (mP2pDetails.status == 1) {
				enableP2p(true);
			} else if (mP2pDetails.status == 0) {
				enableP2p(false);
			}

			if (mP2pDetails.uploadstatus == 1) {
				enableP2pUpload(true);
			} else if (mP2pDetails.uploadstatus == 0) {
				enableP2pUpload(false);
			}
			// Only 1 turns offline mode on; this flag is set even while YF_OPEN is false.
			enableYFP2pOffline(mP2pDetails.yfp2pofflineopen == 1 ? true : false);
		}
	}

	private void enableProxy(boolean enable) {
		Constants.YF_OPEN = enable;
	}

	private void setYFP2pSwitch(P2pDetails mP2pDetails) {
		if (Constants.YF_OPEN) {
			// Reapplies the current flags first, then lets the stored details override them.
			enableP2p(Constants.YF_P2P_OPEN);
			enableP2pUpload(Constants.YF_P2P_UPLOAD_OPEN);
			if (mP2pDetails != null) {
				enableParams(mP2pDetails);
			}
		}
	}

	private void setP2pSwitch(P2pDetails mP2pDetails) {
		if (mP2pDetails != null) {
			if (mP2pDetails.proxystatus == 1) {
				enableProxy(true);
			} else if (mP2pDetails.proxystatus == 0) {
				enableProxy(false);
			}
			this.mP2pDetails = mP2pDetails;
			// Before the first successful start the switches are only stored; init applies them
			// afterwards.
			if (isInitFinish) {
				setYFP2pSwitch(mP2pDetails);
			}
		}

	}

	/**
	 * 布尔值转int
	 * 
	 * @param state
	 *            true is 1 ; false is 0;
	 */
	public static int booleanToInt(boolean state) {
		return state ? 1 : 0;
	}

}

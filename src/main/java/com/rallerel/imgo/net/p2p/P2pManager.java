/*
 * Singleton that loads the native P2P library, initializes the YFP2pMgr engine and keeps the
 * global Constants flags in step with server-provided P2pDetails. init2 is the entry point: it
 * loads the library once, applies the proxy details, sizes the cache from free storage and
 * initializes the engine, trying further ports on failure. Details received before initialization
 * are kept in p2pDetails and applied once p2pInited is set. Upload is then turned off on networks
 * other than WIFI, and stopP2p shuts the engine down on a worker thread.
 */
package com.rallerel.imgo.net.p2p;

import android.content.Context;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.GlobalConfig;
import com.rallerel.imgo.net.entity.DownloadLibSoEntity.P2pDetails;
import com.rallerel.imgo.p2p.YFP2pMgr;
import com.rallerel.imgo.p2p.YFP2pMgr.Config;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.P2pLibLoader;
import com.rallerel.imgo.util.StorageUtils3;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class P2pManager {

	private P2pManager() {

	}

	/**
	 * Constants flags are applied first and details override them, so server values win when
	 * present.
	 */
	private void applyP2pConfig(P2pDetails details) { // apply configuration
		if (Constants.YF_OPEN) {
			setP2pEnabled(Constants.YF_P2P_OPEN);
			setUploadEnabled(Constants.YF_P2P_UPLOAD_OPEN);
			if (details != null)
				applyDetails(details);
		}
	}

	public static int boolToInt(boolean v) {
		return v ? 1 : 0;
	}

	private void setP2pEnabled(boolean enable) {
		if (Constants.YF_OPEN) {
			// Toggling P2P also toggles upload, so setUploadEnabled must run afterwards to set
			// upload on its own, as applyDetails does.
			YFP2pMgr.getInstance().enableP2pUpload(enable);
			YFP2pMgr.getInstance().enableP2pDownload(enable);
			Logger.logDebug("txy", "Constants.enableP2p:" + enable);
			Constants.YF_P2P_OPEN = enable;
			GlobalConfig.setP2pEnabled(enable);
		}
	}

	private void setUploadEnabled(boolean enable) {
		if (Constants.YF_OPEN) {
			YFP2pMgr.getInstance().enableP2pUpload(enable);
			Constants.YF_P2P_UPLOAD_OPEN = enable;
			Logger.logDebug("txy", "Constants.enableP2pUpload:" + enable);
		}
	}

	private void applyDetails(P2pDetails details) { // apply details
		if (details != null) {
			// Status values other than 0 and 1 leave the current setting unchanged, while the
			// offline flag is overwritten on every call.
			if (details.status == 1) {
				setP2pEnabled(true);
			} else if (details.status == 0) {
				setP2pEnabled(false);
			}
			if (details.uploadstatus == 1) {
				setUploadEnabled(true);
			} else if (details.uploadstatus == 0) {
				setUploadEnabled(false);
			}
			setOfflineEnabled(details.yfp2pofflineopen == 1);
		}
	}

	private void applyProxyDetails(P2pDetails details) { // apply proxy
															// details
		if (details != null) {
			if (details.proxystatus == 1) {
				setProxyEnabled(true);
			} else if (details.proxystatus == 0) {
				setProxyEnabled(false);
			}
			p2pDetails = details;
			// Before init the details are only stored; init2 applies them after the engine starts.
			if (p2pInited) {
				applyP2pConfig(details);
			}
		}
	}

	private int capPercent(int percent) {
		// Caps the ad cache value: 700 gives 75, and 60 stays 60.
		if (percent >= 75)
			return 75;
		return percent;
	}

	public void cleanCache() {
		if (Constants.YF_OPEN)
			YFP2pMgr.getInstance().CleanCache();
	}

	private int computeCacheSizeMb() { // computeCacheSize
		// Cap in MB. With less free space than this, half the free space is used; for example, 300
		// MB free gives 150, and 80 MB gives 40, which init2 rejects as under 50.
		int p2pMaxSize = 700;
		if (StorageUtils3.isExternalStorageMounted()) {
			long spaceSize = StorageUtils3.getExternalAvailableSize() / 1024
					/ 1024;
			if (spaceSize < p2pMaxSize)
				p2pMaxSize = (int) (spaceSize / 2);
		} else {
			long spaceSize = StorageUtils3.getInternalAvailableSize() / 1024
					/ 1024;
			if (spaceSize < p2pMaxSize)
				p2pMaxSize = (int) (spaceSize / 2);
		}
		return p2pMaxSize;
	}

	/**
	 * Synchronized with a re-check so that concurrent first calls to getInstance create a single
	 * instance.
	 */
	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new P2pManager();
		}
	}

	public static P2pManager getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	/**
	 * 如果网络为wifi，则根据配置决定是否开启上传；如果为其他网络，则关闭上传
	 */
	public static void updateUploadByNetwork() {
		if (!Constants.YF_OPEN || !Constants.YF_P2P_UPLOAD_OPEN)
			return;
		String netName = NetworkUtils.getCurrentNetworkName();
		// Any network name other than WIFI, compared case-insensitively, disables upload.
		if (netName.equalsIgnoreCase("WIFI")) {
			YFP2pMgr.getInstance().enableP2pUpload(true);
		} else {
			YFP2pMgr.getInstance().enableP2pUpload(false);
		}
	}

	private void setProxyEnabled(boolean enable) {
		Constants.YF_OPEN = enable;
	}

	private void setOfflineEnabled(boolean enable) {
		Constants.YF_P2P_OFFLINE_OPEN = enable;
		Logger.logDebug("txy", "Constants.enableYFP2pOffline:" + enable);
	}

	private int initWithRetry(Config p2pConfig) {// retry 10 times
		int result = -1;
		int attempts = 0;
		// Serves as both the port step and the attempt limit: attempts continue while attempts <=
		// 10, giving up to 11 init calls on ports 30107, 30117 and so on. mHttpport is advanced
		// after every call, including the last one.
		int port = 10;
		do {
			result = YFP2pMgr.getInstance().init(p2pConfig);
			p2pConfig.mHttpport += port;
			attempts++;
		} while (result != 0 && attempts <= port);
		return result;
	}

	public void init2(Context context, P2pDetails details) {
		// Runs only for proxystatus 1 and only while the engine is not yet initialized.
		if (details == null || details.proxystatus != 1
				|| YFP2pMgr.getInstance().hasInit())
			return;
		// A failed load leaves soLoaded false, so a later call tries the load again.
		if (!soLoaded) {
			boolean result = P2pLibLoader.loadP2pLibrary(context);
			if (result == false)
				return;
			Logger.logDebug("txy", "genInit loadP2pSo :" + result);
			soLoaded = true;
		}
		// With proxystatus 1 this sets YF_OPEN to true before the storage check can clear it.
		applyProxyDetails(details);
		int cacheSize = computeCacheSizeMb();
		if (cacheSize < 50) // less than 50M
			Constants.YF_OPEN = false;
		Logger.logDebug("txy", "Constants.YF_OPEN:" + Constants.YF_OPEN);
		if (Constants.YF_OPEN) {
			Config config = new Config();
			config.mConfigPath = StorageUtils.getCacheDirectory(context)
					.getParent() + "/config/";
			config.mCachePath = StorageUtils.getCacheDirectory(context)
					.getAbsolutePath() + "/p2p/cache/";
			config.mHttpport = 30107;
			config.mMaxusespace = cacheSize;
			// A non-zero result after all attempts turns P2P off globally.
			int result = initWithRetry(config);
			if (result != 0) {
				Constants.YF_OPEN = false;
			} else {
				// 预留给广告使用的cache
				int adCache = capPercent(cacheSize);
				// The ad cache lives in an ad/ subfolder of the P2P cache.
				YFP2pMgr.getInstance().setAdPara(config.mCachePath + "ad/",
						adCache);
				YFP2pMgr.getInstance().setApkType(0);
				p2pInited = true;
				// Applies the details stored by applyProxyDetails now that p2pInited is set.
				applyP2pConfig(p2pDetails);
				P2pManager.updateUploadByNetwork();
				Logger.logDebug("txy", "genInit finish YF_OPEN:"
						+ Constants.YF_OPEN + "YF_P2P_OPEN,"
						+ Constants.YF_P2P_OPEN + "YF_P2P_UPLOAD_OPEN,"
						+ Constants.YF_P2P_UPLOAD_OPEN);
			}
		}
	}


	/**
	 * Uninitializes p2p on a worker thread, waiting at most 1500 ms.
	 */
	public void stopP2p() {
		// Skipped when YF_OPEN is false, including after a failed init. After the wait ends, the
		// worker may still be running unInit.
		if (Constants.YF_OPEN) {
			try {
				Thread t = new Thread(new UnInitTask(this));
				t.start();
				t.join(1500); // timeout 1500ms
			} catch(InterruptedException e){
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static P2pManager instance = null;
	private boolean p2pInited = false;
	private boolean soLoaded = false;
	private P2pDetails p2pDetails;
}

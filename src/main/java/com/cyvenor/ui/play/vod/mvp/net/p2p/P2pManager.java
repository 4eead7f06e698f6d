/*
 * Keeps a single manager for the app's own P2P library and holds its global switches in Constants,
 * where YF_OPEN is the proxy switch, along with P2P, upload and offline flags, all driven by
 * server-provided P2pDetails. init runs only when proxystatus is 1 and the native manager is not
 * yet initialized. It then loads the native library, applies the proxy switch and stores the
 * details, works out a cache budget, and initializes the library with port retries. After a
 * successful init it applies the stored detail switches and limits upload to Wi-Fi. release
 * uninitializes the library on a background thread, waiting at most 1.5 seconds.
 */
package com.cyvenor.ui.play.vod.mvp.net.p2p;

import android.content.Context;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.cyvenor.downloader.p2p.IP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.rallerel.imgo.util.DiskUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.cyvenor.config.P2pDetails;
import com.cyvenor.update.utils.LoadSoUtil;

/**
 * P2p管理类
 */
public class P2pManager {

    private static final String TAG = "p2p";
    /**
     * The retry loop runs while initCnt <= MAX_INIT, so init is tried up to 11 times, on ports
     * 30107, 30117 and so on up to 30207.
     */
    private static final int MAX_INIT = 10;
    /**
     * 注意区分 Constants.YF_P2P_OPEN
     */
    private boolean isInitFinish = false;
    /**
     * Set only after the native library loads successfully; cleanAllCache depends on it so no
     * native call happens without the library.
     */
    private boolean mSoLoaded = false;
    private Context mContext;
    private P2pDetails mP2pDetails;

    private P2pManager() {

    }

    private static P2pManager mInstance = null;

    /**
     * Synchronized lazy creation gives every caller the same instance and the same flags.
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
     * 初始化自研p2p
     */
    public void init(Context context, P2pDetails p2pDetails) {

        // Null details, or any proxystatus other than 1, return before any flag changes.
        if (p2pDetails == null ||
                p2pDetails.proxystatus != 1) {
            return;
        }
        // Once the native manager is initialized, later calls change nothing, including the
        // switches.
        if (ImgoP2pMgr.getInstance().hasInit()) {
            return;
        }

        mContext = context;

        //首先加载p2p so库
        if (!mSoLoaded) {
            boolean success = LoadSoUtil.loadP2pSo(context, 0);
            if (!success) {
                return;
            }
            LogUtil.i(TAG, "init loadP2pSo :" + success);
            mSoLoaded = true;
        }

        //设置p2p开关
        setP2pSwitch(p2pDetails);

        //缓存空间不足50M时关闭p2p
        int maxuse = caculateCacheSpace();
        // The budget is in MB; it falls below 50 when free space is under 100 MB, e.g. 80 MB free
        // gives 40, which turns the proxy off.
        if (maxuse < 50) {
            Constants.YF_OPEN = false;
        }
        LogUtil.i(TAG, "Constants.YF_OPEN:" + Constants.YF_OPEN);
        if (Constants.YF_OPEN) {
            final IP2pMgr.Config config = new IP2pMgr.Config();
            config.mConfigPath = StorageUtil.getCacheDirectory(context).getParent() + "/config/";
            config.mCachePath = StorageUtil.getCacheDirectory(context).getAbsolutePath() + "/p2p/cache/";
            config.mHttpport = 30107;
            //存储限制值
            config.mMaxusespace = maxuse;
            // initLib raises config.mHttpport after every attempt, including the successful one,
            // so afterwards the config holds a port 10 above the one that worked.
            int res = initLib(config);
            if (res != 0) {
                // After the last failed attempt, its result code is mapped and reported, and the
                // proxy is switched off.
                P2pStaticsReporter.postError(P2pStaticsReporter.P2pStaticsErrorCode.mapToPostErrorCode(res),
                        R.string.p2p_init_error);
                // 如果初始化失败则设置开关为false
                Constants.YF_OPEN = false;
            } else {
                ImgoP2pMgr.getInstance().setApkType(0);
                isInitFinish = true;
                // 初始化完成后设置开关值
                setYFP2pSwitch(mP2pDetails);
                //是否允许p2p上传
                checkWifiStatus();
                LogUtil.i(TAG, "init finish YF_OPEN:" + Constants.YF_OPEN
                        + "YF_P2P_OPEN," + Constants.YF_P2P_OPEN
                        + "YF_P2P_UPLOAD_OPEN," + Constants.YF_P2P_UPLOAD_OPEN);
            }
        }
    }

    public void release() {
        if (Constants.YF_OPEN) {
            try {
                // Uninit runs on its own thread so the caller blocks for at most 1500 ms; if
                // uninit takes longer it keeps running in the background, and the Constants flags
                // are left unchanged.
                Thread unInitThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImgoP2pMgr.getInstance().unInit();
                    }
                });
                unInitThread.start();
                unInitThread.join(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cleanAllCache() {
        if (mSoLoaded) {
            ImgoP2pMgr.getInstance().CleanCache();
        }
    }

    public static void checkWifiStatus() {
        if (Constants.YF_OPEN && Constants.YF_P2P_UPLOAD_OPEN) {
            // Upload stays on only on Wi-Fi, and the network type string is compared
            // case-insensitively.
            if (!(NetworkUtil.getNetworkType().equalsIgnoreCase("WIFI"))) {
                ImgoP2pMgr.getInstance().enableP2pUpload(false);
            } else {
                ImgoP2pMgr.getInstance().enableP2pUpload(true);
            }
        }
    }

    /**
     * 初始化失败时端口递增重试
     */
    private int initLib(IP2pMgr.Config config) {
        int initCnt = 0;
        int res;
        do {
            // A result of 0 means success and ends the loop; each failure moves on to the next
            // port.
            res = ImgoP2pMgr.getInstance().init(config, mContext);
            config.mHttpport = config.mHttpport + 10;
            initCnt++;
        } while (res != 0 && initCnt <= MAX_INIT);
        return res;
    }

    /**
     * 缓存空间上限700M，可用空间不足700M时取其一半
     */
    private int caculateCacheSpace() {
        long availSdSize;
        int maxuse = 700;
        // Uses external storage when it is available, otherwise internal storage; 700 MB is the
        // cap, and below that half the free space is used, e.g. 500 MB free gives 250.
        if (DiskUtil.externalStorageAvailable()) {
            availSdSize = DiskUtil.getAvailableExternalStorageSize() / (1024 * 1024);
            if (availSdSize < 700) {
                maxuse = (int) (availSdSize / 2);
            }
        } else {
            availSdSize = DiskUtil.getAvailableInternalStorageSize() / (1024 * 1024);
            if (availSdSize < 700) {
                maxuse = (int) (availSdSize / 2);
            }
        }
        return maxuse;
    }

    private void enableP2p(boolean b) {
        // Does nothing while the proxy is off; otherwise it sets upload and download together and
        // records the result in YF_P2P_OPEN.
        if (Constants.YF_OPEN) {
            ImgoP2pMgr.getInstance().enableP2pUpload(b);
            ImgoP2pMgr.getInstance().enableP2pDownload(b);
            LogUtil.i(TAG, "Constants.enableP2p:" + b);
            Constants.YF_P2P_OPEN = b;
        }
    }

    private void enableP2pUpload(boolean b) {
        if (Constants.YF_OPEN) {
            ImgoP2pMgr.getInstance().enableP2pUpload(b);
            Constants.YF_P2P_UPLOAD_OPEN = b;
            LogUtil.i(TAG, "Constants.enableP2pUpload:" + b);
        }
    }

    private void enableYFP2pOffline(boolean b) {
        Constants.YF_P2P_OFFLINE_OPEN = b;
        LogUtil.i(TAG, "Constants.enableYFP2pOffline:" + b);
    }

    private void enableParams(P2pDetails p2pDetails) {
        if (p2pDetails != null) {
            //p2p开关
            if (p2pDetails.status == 1) {
                enableP2p(true);
            } else if (p2pDetails.status == 0) {
                enableP2p(false);
            }
            //p2p上传开关
            if (p2pDetails.uploadstatus == 1) {
                enableP2pUpload(true);
            } else if (p2pDetails.uploadstatus == 0) {
                enableP2pUpload(false);
            }
            //离线模式开关
            enableYFP2pOffline(p2pDetails.yfp2pofflineopen == 1);
        }
    }

    private void enableProxy(boolean b) {
        Constants.YF_OPEN = b;
    }

    private void setYFP2pSwitch(P2pDetails p2pDetails) {
        if (Constants.YF_OPEN) {
            // First pushes the current flag values to the native manager, then lets the details
            // override them.
            enableP2p(Constants.YF_P2P_OPEN);
            enableP2pUpload(Constants.YF_P2P_UPLOAD_OPEN);
            if (p2pDetails != null) {
                enableParams(p2pDetails);
            }
        }
    }

    private void setP2pSwitch(P2pDetails p2pDetails) {
        if (p2pDetails != null) {
            // A proxystatus other than 0 or 1 leaves YF_OPEN unchanged, but the details are still
            // stored.
            if (p2pDetails.proxystatus == 1) {
                enableProxy(true);
            } else if (p2pDetails.proxystatus == 0) {
                enableProxy(false);
            }

            this.mP2pDetails = p2pDetails;
            // The detail switches are applied here only when init has already finished; otherwise
            // init applies them after it succeeds.
            if (isInitFinish) {
                setYFP2pSwitch(p2pDetails);
            }
        }
    }

    public static int booleanToInt(boolean b) {
        return b ? 1 : 0;
    }


}

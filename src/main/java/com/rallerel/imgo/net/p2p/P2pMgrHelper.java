/*
 * Sets up the native P2P download engine once and turns server-sent switches into the global
 * Constants flags. genInit loads the native library, records the switches through setYFSwitch,
 * sizes the cache from free storage, and retries engine init on successive ports. Only after a
 * successful init does it apply the stored switches through setYFP2pSwitch and the Wi-Fi upload
 * rule. Constants.YF_OPEN gates the later calls, and a failed init or too little space turns it
 * off.
 */
package com.rallerel.imgo.net.p2p;

import android.content.Context;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.net.entity.DownloadLibSoEntity.P2pDetails;
import com.cyvenor.downloader.p2p.IP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.rallerel.imgo.util.DiskUtil;
import com.rallerel.imgo.util.LoadSoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class P2pMgrHelper {
    private static P2pMgrHelper mInstance = null;

    /**
     * Compared with the P2pDetails status fields; any other value leaves the matching switch
     * unchanged, except the offline flag, which becomes false.
     */
    public static final int INT_TRUE = 1;
    public static final int INT_FALSE = 0;

    /**
     * Set only after a successful engine init; until then setYFSwitch stores the entity without
     * pushing switches to the engine.
     */
    private boolean isInitFinish = false;

    // 初始化最大重试次数
    private static final int MAX_INIT = 10;

    private Context mContext;

    /**
     * Stops genInit from loading the native library again when a later call finds the engine still
     * uninitialised, e.g. after an init failure.
     */
    private boolean mSoLoaded = false;

    private P2pDetails yfp2pDetailEntity;

    private P2pMgrHelper() {
    }

    public static P2pMgrHelper getInstance() {
        if (mInstance == null) {
            syncInit();
        }
        return mInstance;
    }

    private static synchronized void syncInit() {
        if (mInstance == null) {
            mInstance = new P2pMgrHelper();
        }
    }

    /**
     * 加载p2p库并初始化
     * @param context
     * @param p2pEntities
     */
    public void genInit(Context context, P2pDetails p2pEntities) {
        if (p2pEntities != null) {
            if (p2pEntities.proxystatus == INT_TRUE) {
                // Does nothing unless proxystatus is 1 and the engine is not yet initialised, so
                // calls after a successful init do no work.
                if (!ImgoP2pMgr.getInstance(0).hasInit()) {
                    mContext = context;

                    if (!mSoLoaded) {
                        // A failed load returns early with mSoLoaded still false, so the next call
                        // tries the load again.
                        boolean loadSucceed = LoadSoUtil.loadP2pSo(context, 0);
                        if (!loadSucceed)
                            return;
                        LogUtil.d("txy", "genInit loadP2pSo :" + loadSucceed);
                        mSoLoaded = true;
                    }

                    // Since proxystatus is 1 here, this sets YF_OPEN to true; while isInitFinish
                    // is false the entity is only stored.
                    setYFSwitch(p2pEntities);

                    // 根据可用存储空间计算缓存大小
                    int cacheSpace = caculateCacheSpace();
                    // A cache below 50 MB, which means less than 100 MB free, keeps the engine
                    // from starting.
                    if (cacheSpace < 50) {
                        Constants.YF_OPEN = false;
                    }
                    LogUtil.d("txy", "Constants.YF_OPEN:" + Constants.YF_OPEN);

                    if (Constants.YF_OPEN) {

                        IP2pMgr.Config config = new IP2pMgr.Config();

                        config.mConfigPath = StorageUtils.getCacheDirectory(context).getParent() + "/config/";
                        config.mCachePath = StorageUtils.getCacheDirectory(context).getAbsolutePath() + "/p2p/cache/";

                        config.mHttpport = 30107;
                        config.mMaxusespace = cacheSpace;
                        int res = initLib(config);
                        // The failure is reported as a mapped 1000xx statistics code, and YF_OPEN
                        // is cleared so the other methods skip the engine.
                        if (res != 0) {
                            P2pStaticsUtils.postError(P2pStaticsErrorCode.mapToPostErrorCode(res),
                                    R.string.p2p_init_error);

                            Constants.YF_OPEN = false;
                        } else {
                            // 预留预加载广告小片的空间
                            int iAdMaxUseSpace = caculateAdCacheSpace(cacheSpace);
                            ImgoP2pMgr.getInstance(0).setAdPara(config.mCachePath + "ad/", iAdMaxUseSpace);
                            /**
                             * 设置apk类型为imgo
                             */
                            ImgoP2pMgr.getInstance(0).setApkType(0);
                            isInitFinish = true;
                            // Applied only now, once the engine accepts calls: the current flags
                            // first, then the stored entity's values.
                            setYFP2pSwitch(yfp2pDetailEntity);


                            // Must follow setYFP2pSwitch, because enableP2p turns upload on
                            // whatever the network; this turns it back off when not on Wi-Fi.
                            checkWifiStatus();
                            LogUtil.d("txy", "genInit finish YF_OPEN:" + Constants.YF_OPEN + "YF_P2P_OPEN,"
                                    + Constants.YF_P2P_OPEN + "YF_P2P_UPLOAD_OPEN," + Constants.YF_P2P_UPLOAD_OPEN);
                        }
                    }
                }
            }
        }
    }

    public void unInit() {
        if (Constants.YF_OPEN) {
            try {
                // Teardown runs on its own thread and the caller waits at most 1500 ms; if it
                // takes longer, it goes on in the background.
                Thread unInitThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImgoP2pMgr.getInstance(0).unInit();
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
        if (Constants.YF_OPEN) {
            ImgoP2pMgr.getInstance(0).CleanCache();
        }
    }

    /**
     * Changes only the engine's upload state, not Constants.YF_P2P_UPLOAD_OPEN, so the
     * server-chosen flag is kept while uploads follow the current network.
     */
    public static void checkWifiStatus() {
        if (Constants.YF_OPEN) {
            if (Constants.YF_P2P_UPLOAD_OPEN) {
        		// 仅在wifi下开启p2p上传
        		if (!NetworkUtil.getNetworkType().equalsIgnoreCase("WIFI")) {
        			ImgoP2pMgr.getInstance(0).enableP2pUpload(false);
        		} else {
        			ImgoP2pMgr.getInstance(0).enableP2pUpload(true);
				}
        	}
        }
    }

    /**
     * 根据可用存储空间计算缓存大小
     * 返回:int
     */
    private int caculateCacheSpace() {
        // Free space in MB: below 700 the cache takes half of it, otherwise 700. So 900 MB free
        // gives 700, 300 gives 150, and 90 gives 45, which genInit rejects.
        long space = 0;
        boolean externalAvailable = DiskUtil.externalStorageAvailable();
        int maxSpace = 700;
        if (externalAvailable) {
            space = DiskUtil.getAvailableExternalStorageSize() / 1024 / 1024;
            maxSpace = space < maxSpace ? (int) (space / 2) : maxSpace;
        } else {
            space = DiskUtil.getAvailableInternalStorageSize() / 1024 / 1024;
            maxSpace = space < maxSpace ? (int) (space / 2) : maxSpace;
        }
        return maxSpace;
    }

    /**
     * 预留预加载广告小片的空间
     * @param leftSpace
     * @return
     */
    private int caculateAdCacheSpace(int leftSpace) {
        final int PRESERVED_SPACE = 75;
        return leftSpace < PRESERVED_SPACE ? leftSpace : PRESERVED_SPACE;
    }

    /**
     * 启动P2P加载模块
     * @param enable
     */
    private void enableP2p(boolean enable) {
        if (Constants.YF_OPEN) {
            // This sets upload as well as download, so a later enableP2pUpload or checkWifiStatus
            // call decides the final upload state.
            ImgoP2pMgr.getInstance(0).enableP2pUpload(enable);
            ImgoP2pMgr.getInstance(0).enableP2pDownload(enable);

            LogUtil.d("txy", "Constants.enableP2p:" + enable);
            Constants.YF_P2P_OPEN = enable;
        }
    }

    /**
     * 启动P2P上传模块
     * @param enable
     */
    private void enableP2pUpload(boolean enable) {
        if (Constants.YF_OPEN) {
            ImgoP2pMgr.getInstance(0).enableP2pUpload(enable);
            Constants.YF_P2P_UPLOAD_OPEN = enable;
            LogUtil.d("txy", "Constants.enableP2pUpload:" + enable);
        }
    }

    /**
     * 设置P2P离线开关
     * @param enable
     */
    private void enableYFP2pOffline(boolean enable) {
        Constants.YF_P2P_OFFLINE_OPEN = enable;
        LogUtil.d("txy", "Constants.enableYFP2pOffline:" + enable);
    }

    private void enableParams(P2pDetails p2pEntity) {
        // Order matters: status switches both directions, then uploadstatus overrides upload, so
        // status 1 with uploadstatus 0 leaves download on and upload off.
        if (p2pEntity != null) {
            if (p2pEntity.status == INT_TRUE) {
                enableP2p(true);
            } else if (p2pEntity.status == INT_FALSE) {
                enableP2p(false);
            }

            if (p2pEntity.uploadstatus == INT_TRUE) {
                enableP2pUpload(true);
            } else if (p2pEntity.uploadstatus == INT_FALSE) {
                enableP2pUpload(false);
            }

            // Unlike the other fields, any value other than 1 turns offline off.
            enableYFP2pOffline(p2pEntity.yfp2pofflineopen == INT_TRUE);
        }
    }

    /**
     * 启动P2P模块
     * @param enable
     */
    private void enableProxy(boolean enable) {
        Constants.YF_OPEN = enable;
    }

    private void setYFP2pSwitch(P2pDetails p2pEntities) {
        if (Constants.YF_OPEN) {
            // Pushes the current flags to the engine first, so entity fields that are neither 0
            // nor 1 keep those values.
            enableP2p(Constants.YF_P2P_OPEN);

            enableP2pUpload(Constants.YF_P2P_UPLOAD_OPEN);

            if (p2pEntities != null) {
                enableParams(p2pEntities);
            }
        }
    }

    private void setYFSwitch(P2pDetails downloadLibSoEntity) {
        if (downloadLibSoEntity != null) {
            if (downloadLibSoEntity.proxystatus == INT_TRUE) {
                enableProxy(true);
            } else if (downloadLibSoEntity.proxystatus == INT_FALSE) {
                enableProxy(false);
            }

            yfp2pDetailEntity = downloadLibSoEntity;
            if (isInitFinish) {
                setYFP2pSwitch(downloadLibSoEntity);
            }
        }
    }

    private int initLib(IP2pMgr.Config config) {
        int returnCode = -1;
        int initCnt = 0;
        // Makes one attempt plus up to 10 retries: initCnt is checked after incrementing, so the
        // 11th attempt ends the loop, covering ports 30107 through 30207. The port is raised after
        // a success too, so config.mHttpport ends 10 above the port in use.
        do {
            returnCode = ImgoP2pMgr.getInstance(0).init(config, mContext);
            // 初始化失败尝试改变端口号重新初始化
            config.mHttpport += 10;
            initCnt++;
        } while (returnCode != 0 && initCnt <= MAX_INIT);
        return returnCode;
    }

    public static int booleanToInt(boolean isTrue) {
        return isTrue ? INT_TRUE : INT_FALSE;
    }
}

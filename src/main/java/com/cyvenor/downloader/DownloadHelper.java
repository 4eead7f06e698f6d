package com.cyvenor.downloader;

import android.os.Handler;
import android.os.Looper;

import com.cyvenor.data.aphone.config.AppGlobalConfig;
import com.cyvenor.free.UnicomPhoneInfo;
import com.cyvenor.free.UnicomTrafficFreeManager;
import com.cyvenor.downloader.free.FreePhoneInfo;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;

import java.util.ArrayList;
import java.util.List;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.OrderQueryRep;

/**
 * The app's side of the carrier's free-data service for playing and downloading: whether the user
 * has a free-data order, which definitions it covers, and the free play urls. The order query and
 * the phone it is filed under go through the carrier client (UnicomTrafficFreeManager), which asks
 * the carrier's server; the free definitions are empty and free urls are refused, so playback and
 * downloads take the normal mobile-data path and its warnings.
 */
public final class DownloadHelper {

    /** Order status when there is no order. */
    public static final String STATUS_NOT_ORDERED = "-1";

    public static final String ACTION_FREE_SERVICE = "com.cyvenor.downloader.ACTION_FREE_SERVICE";
    public static final String FREE_SERVICE_URL_EXTRA = "free_service_url";
    /** The same extra of ACTION_FREE_SERVICE, under the name the player reads it by. */
    public static final String EXTRA_DESC_URL = FREE_SERVICE_URL_EXTRA;
    /** The broadcast of the free-data download state. */
    public static final String ACTION_DOWNLOAD = "com.cyvenor.downloader.ACTION_DOWNLOAD";

    /** Definitions that the free-data order covers (empty: none). */
    public static List<String> definitions = new ArrayList<>();
    public static List<String> freeDefinitions = definitions;
    public static List<String> allowedDefinitions = definitions;
    public static List<String> allowedResolutions = definitions;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean sOrdered;
    private static volatile boolean sMobileAllowed;
    private static volatile boolean sEnabled = true;
    private static volatile boolean sFreeCheckPending;
    private static volatile boolean sFreeRequestPending;
    private static volatile boolean sFreeUrlFlag;
    private static volatile boolean sDebugMode;
    private static volatile boolean sVodMode;
    private static volatile boolean sDrmMode;
    private static final DownloadHelper INSTANCE = new DownloadHelper();

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    /** Logs of the free-data service on or off. */
    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    /** Whether a free play url is being used now; cleared before a new one is asked for. */
    public static void setFreeUrlFlag(boolean flag) {
        sFreeUrlFlag = flag;
    }

    /** The free-data mode of on-demand play (the chat room's player sets it off). */
    public static void setVodMode(boolean vodMode) {
        sVodMode = vodMode;
    }

    /** The play in hand is DRM protected (reset before a new play). */
    public static void setDrmMode(boolean drmMode) {
        sDrmMode = drmMode;
    }

    /** The free-url flag under the name the chat room's player clears it by (setFreeUrlFlag). */
    public static void db(boolean flag) {
        setFreeUrlFlag(flag);
    }

    /** Whether a payment on the pay page went through: none can here (no billing service). */
    public static boolean isPaySuccess() {
        return false;
    }

    /** Whether a free-data order on the pay page went through: the order flag. */
    public static boolean isFreeOrderSuccess() {
        return sOrdered;
    }

    /** A user with a free-data order in force (no mobile-data warning). */
    public static boolean isFreeFlowUser() {
        return sOrdered;
    }

    /** Whether free-data plays and downloads run now: the order flag. */
    public static boolean isDownloading() {
        return sOrdered;
    }

    /** A free-data download task, as the chat room's woven helpers take it. */
    public static final class DownloadTask {
    }

    /** Whether the free-data order is in force now. */
    public static boolean isFreeTrafficActive() {
        return sOrdered;
    }

    /** The whole order covers the play (every definition). */
    public static boolean isFullFreeFlow() {
        return sOrdered;
    }

    /** Only some definitions are free (those in definitions); the order here is all or nothing. */
    public static boolean isPartialFreeFlow() {
        return false;
    }

    /** The text of the carrier's banner that offers to extend the order: none without the service. */
    public static String getFreeExtendText() {
        return null;
    }

    /** The page of that banner: none without the service. */
    public static String getFreeExtendUrl() {
        return null;
    }

    /** Whether the carrier's free-data service can be had here: it cannot (see the class comment). */
    public static boolean isFreeTrafficSupported() {
        return false;
    }

    /**
     * Asks for the free play url of a live stream (busiId the business, clip and play list, the
     * video, the user's token and session); with no order in force it is refused.
     */
    public static void playFreeVideo(int busiId, String clipId, String plId, String videoId, String token,
                                     String sessionId, final FreeUrlCallBack callback) {
        requestFreeUrl(busiId, "3", null, null, videoId, null, callback);
    }

    /** Hears the answer to an order query. */
    public interface DownloadCallback {
        void done(OrderQueryV1Rep queryRep);
    }

    /**
     * Hears the end of a download's free-url query: ok with the free url, else the reason code
     * ("1": none to use) and a message.
     */
    public interface FreeUrlCallback {
        void onFinish(boolean ok, String freeUrl, String code, String message);
    }

    /** Hears a free play url: onSuccess with it, or onFailed with a code and a message. */
    public interface FreeUrlCallBack {
        void onSuccess(PlayLTVideoRep1 rep);

        void onFailed(String errorCode, String message);
    }

    /** Hears the free-data promotion info of a scene. */
    public interface FreeInfoCallBack {
        void finish(FreeInfoEntity freeInfo);
    }

    /**
     * Asks for the free-data promotion info of scene ("1" play, "2" download, "3" live) and tells
     * the callback on the main thread; with no order in force the info says so (status -1).
     */
    public static void requestFreeInfo(String scene, final FreeInfoCallBack callback) {
        final FreeInfoEntity info = new FreeInfoEntity();
        if (!sOrdered) {
            info.status = Integer.parseInt(STATUS_NOT_ORDERED);
            info.err_msg = "no free-data order";
        }
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.finish(info);
                }
            });
        }
    }

    public static void getFreeInfo(String scene, FreeInfoCallBack callback) {
        requestFreeInfo(scene, callback);
    }

    /** Turns P2P on or off for the requests that report it (AppGlobalConfig.p2pEnabled). */
    public static void setP2pEnabled(boolean enabled) {
        AppGlobalConfig.p2pEnabled = enabled;
    }

    /**
     * Asks the carrier whether the user's order is in force and tells the callback on the main
     * thread. sceneType: the scene asked about; the two flags are the caller's and kept as given.
     */
    public static void queryOrderFree(String sceneType, boolean force, boolean async, final DownloadCallback callback) {
        definitions.clear();
        UnicomTrafficFreeManager.syncOrder(sceneType, new UnicomTrafficFreeManager.OrderQueryCallBack() {
            @Override
            public void done(OrderQueryRep orderQueryRep, boolean ordered) {
                sOrdered = ordered;
                final OrderQueryV1Rep rep = new OrderQueryV1Rep();
                rep.setOrderstatus(orderQueryRep == null ? STATUS_NOT_ORDERED : orderQueryRep.getOrderstatus());
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.done(rep);
                        }
                    });
                }
            }
        });
    }

    // The names under which callers run the same order query (start, network change, the me page).
    public static void init(String sceneType, boolean force, boolean async, DownloadCallback callback) {
        queryOrderFree(sceneType, force, async, callback);
    }

    public static void onMobileNetwork(String sceneType, boolean force, boolean async, DownloadCallback callback) {
        queryOrderFree(sceneType, force, async, callback);
    }

    public static void refreshDownloadState(String sceneType, boolean force, boolean async, DownloadCallback callback) {
        queryOrderFree(sceneType, force, async, callback);
    }

    /** Asks for the free play url of url; with no order in force it is refused. */
    public static void requestFreeUrl(int type, String scene, String category, String name, String videoId, String url,
                                      final FreeUrlCallBack callback) {
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(STATUS_NOT_ORDERED, "no free-data order");
                }
            });
        }
    }

    public static boolean isFreeOrdered() {
        return sOrdered;
    }

    public static boolean isDownloadOrdered() {
        return sOrdered;
    }

    public static boolean isFreeDownloadEnabled() {
        return sOrdered;
    }

    public static boolean isFreeTrafficEnabled() {
        return sOrdered;
    }

    public static boolean isFreeFlowEnabled() {
        return sOrdered;
    }

    public static boolean isFreeFlowActive() {
        return sOrdered;
    }

    public static boolean isFreeFlowOrdered() {
        return sOrdered;
    }

    /** Whether the free-data order covers ad traffic too; the order is one flag here. */
    public static boolean isAdFree() {
        return sOrdered;
    }

    /** The phone and device the order is filed under, as the carrier client keeps them. */
    public static FreePhoneInfo getFreePhoneInfo() {
        UnicomPhoneInfo saved = UnicomTrafficFreeManager.readPhoneInfo();
        if (saved == null) {
            return null;
        }
        FreePhoneInfo phoneInfo = new FreePhoneInfo();
        phoneInfo.phone = saved.phone;
        phoneInfo.deviceId = saved.deviceId;
        return phoneInfo;
    }

    public static void setFreePhoneInfo(FreePhoneInfo phoneInfo) {
        if (phoneInfo != null) {
            UnicomPhoneInfo info = new UnicomPhoneInfo();
            info.phone = phoneInfo.phone;
            info.deviceId = phoneInfo.deviceId;
            UnicomTrafficFreeManager.savePhoneInfo(info);
        }
    }

    /** The user chose to play or download over mobile data in this run. */
    public static void setMobilePlayAllowed(boolean allowed) {
        sMobileAllowed = allowed;
    }

    public static void setMobileDataAllowed(boolean allowed) {
        sMobileAllowed = allowed;
    }

    public static boolean isMobileNetworkAllowed() {
        return sMobileAllowed;
    }

    /** Whether free-data downloads are on; the download engine turns it off and on with its events. */
    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /** A download is waiting for the answer to its free-data check. */
    public static void setFreeCheckPending(boolean pending) {
        sFreeCheckPending = pending;
    }

    /** A download is waiting for its free url. */
    public static void setFreeRequestPending(boolean pending) {
        sFreeRequestPending = pending;
    }
}

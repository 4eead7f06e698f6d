package com.cyvenor.downloader;

import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;

import java.util.List;

/**
 * The player's side of the carrier's free-data service, over DownloadHelper (which answers for the
 * carrier): whether an order is in force, the definitions it covers, free play urls and the
 * promotion info, and whether the free-data notice was already handled for the current video.
 */
public final class FreeManager {

    /** Definitions (bids) that the order covers: the same list as DownloadHelper.definitions. */
    public static List<String> freeDefinitions = DownloadHelper.definitions;
    public static List<String> freeBidList = DownloadHelper.definitions;

    private static volatile boolean sChecked;

    private FreeManager() {
    }

    /** Hears the outcome of a free-url update: ok with the url, else a code and a message. */
    public interface UpdateFreeUrlCallBack extends DownloadHelper.FreeUrlCallback {
    }

    /** Hears a free play url. */
    public interface FreeUrlCallBack extends DownloadHelper.FreeUrlCallBack {
    }

    /** Hears the free-data promotion info. */
    public interface FreeInfoCallBack extends DownloadHelper.FreeInfoCallBack {
    }

    /** The promotion info, as the ad player hears it. */
    public interface FreeInfoCallback {
        void onFreeInfo(FreeInfoEntity freeInfo);
    }

    public static boolean hasFreeRight() {
        return DownloadHelper.isFreeOrdered();
    }

    public static boolean isFreeEnabled() {
        return DownloadHelper.isFreeOrdered();
    }

    public static boolean isFree() {
        return DownloadHelper.isFreeOrdered();
    }

    /** A free-data trial runs only under an order. */
    public static boolean isTrying() {
        return DownloadHelper.isFreeOrdered();
    }

    public static boolean isMobilePlayAllowed() {
        return DownloadHelper.isMobileNetworkAllowed();
    }

    /** Whether the free-data notice was handled for the current video; a new video sets it false. */
    public static void setChecked(boolean checked) {
        sChecked = checked;
    }

    public static boolean isFreeNoticeShown() {
        return sChecked;
    }

    public static void requestFreeUrl(int type, String scene, String category, String name, String videoId, String url,
                                      FreeUrlCallBack callback) {
        DownloadHelper.requestFreeUrl(type, scene, category, name, videoId, url, callback);
    }

    public static void requestFreeInfo(String scene, FreeInfoCallBack callback) {
        DownloadHelper.requestFreeInfo(scene, callback);
    }

    public static void requestFreeInfo(String scene, final FreeInfoCallback callback) {
        DownloadHelper.requestFreeInfo(scene, callback == null ? null : new DownloadHelper.FreeInfoCallBack() {
            @Override
            public void finish(FreeInfoEntity freeInfo) {
                callback.onFreeInfo(freeInfo);
            }
        });
    }
}

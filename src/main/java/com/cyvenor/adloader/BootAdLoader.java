/*
 * Fetches boot-ad data through VAST, checks whether the ad's media file is already cached on disk,
 * and reports one of four outcomes to a listener. Media and backup files download one at a time on
 * a private single-thread queue. Each successful download records a url-to-file-path entry in
 * ApiCache, which later requests read. So a new ad is reported as caching first, and as ready only
 * on a later request.
 */
package com.cyvenor.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.vast.VAST;
import com.rallerel.imgo.vast.listener.VASTBootAdListener;
import com.teltenix.model.VASTBootModel;
import com.cyvenor.net.ApiCache;
import com.cyvenor.ui.play.statistics.AdReportProxy;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BootAdLoader {
    public static final String TAG = "BootAdLoader";
    /**
     * Single shared instance. The context passed on first creation is kept, and contexts passed
     * later are ignored.
     */
    private static BootAdLoader instance;
    private final Context mAppContext;
    private final AdReportProxy mAdReportProxy;
    private final ExecutorService singleExecutor;
    /**
     * Replaced on each getBootAd call, so callbacks from an earlier request reach the most recent
     * listener.
     */
    private BootAdLoaderListener mBootAdLoaderListener;

    private BootAdLoader(Context appContext) {
        this.mAppContext = appContext;
        mAdReportProxy = new AdReportProxy();
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    public static synchronized BootAdLoader getInstance(Context appContext) {
        if (instance == null) {
            instance = new BootAdLoader(appContext);
        }
        return instance;
    }

    public void getBootAd(final BootAdLoaderListener listener) {
        mBootAdLoaderListener = listener;
        mAdReportProxy.setReqTime1(System.currentTimeMillis());
        // A fresh random session id is stored before each request, so every boot-ad request writes
        // a new value under this preference key.
        PreferencesUtil.putString("pref_monitor_root_ad_session_id", UUID.randomUUID().toString());
        String req = VAST.getInstance(mAppContext).getBootData(100411,
                102813, "", 0,
                new VASTBootAdListener() {
                    @Override
                    public void vastError(int errType, String errMsg, Throwable throwable, String mgid, String storage) {
                        LogUtil.d(TAG, "vastError");
                        mAdReportProxy.bootAdError(errType, errMsg, mgid);
                        if (mBootAdLoaderListener != null)
                            mBootAdLoaderListener.onVastFailed();
                    }

                    @Override
                    public void bootAdReady(VASTBootModel model) {
                        LogUtil.d(TAG, "bootAdReady");
                        mAdReportProxy.bootAdReady(model);
                        dealWithVastResult(model);
                    }
                });
        mAdReportProxy.setReq(req);
    }

    private void dealWithVastResult(final VASTBootModel model) {
        final String targetUrl = model.mediaFile;
        // A missing or empty media URL ends here with onSourceInvalid, and nothing is downloaded,
        // not even the backups.
        if (TextUtils.isEmpty(targetUrl)) {
            LogUtil.d(TAG, "Err - illegal url");
            if (mBootAdLoaderListener != null)
                mBootAdLoaderListener.onSourceInvalid();
        } else {
            // Backup URLs are queued before the main media, so on the single-thread queue they
            // download first; their results only land in ApiCache.
            if (model.backup_url != null && !model.backup_url.isEmpty()) {
                for (String url : model.backup_url) { // 缓存备用数据
                    downloadImage(mAppContext, url); // 无需关注回调
                }
            }
            String filePath = ApiCache.getInstance().getAsString(targetUrl);
            // Example: the first request for URL X finds no cached path, queues X and reports
            // caching. Once the download succeeds, ApiCache maps X to its file, and the next
            // request with X reaches onSourceReady.
            if (TextUtils.isEmpty(filePath)) {
                LogUtil.d(TAG, "Err - not cached, no local file, add to caching service");
                downloadImage(mAppContext, targetUrl);
                if (mBootAdLoaderListener != null)
                    mBootAdLoaderListener.onSourceCaching();
            } else {
                File file = new File(filePath);
                // A recorded path whose file has since been removed is treated like an uncached
                // URL and downloaded again.
                if (!file.exists()) {
                    LogUtil.d(TAG, "Err - local file not exist or can't read, add to caching service");
                    downloadImage(mAppContext, targetUrl);
                    if (mBootAdLoaderListener != null)
                        mBootAdLoaderListener.onSourceCaching();
                } else {
                    LogUtil.d(TAG, "target file founded and exist, ready for displaying");
                    if (mBootAdLoaderListener != null)
                        mBootAdLoaderListener.onSourceReady(model);
                }
            }
        }
    }

    /**
     * One worker thread runs tasks in submission order, so only one download is active at a time.
     */
    private void runOnQueue(Runnable cmd) {
        singleExecutor.submit(cmd);
    }

    private void downloadImage(final Context context, final String url) {
        DownloadImageService task = new DownloadImageService(context, url, new ImageDownloadCallback() {
            @Override
            public void onDownLoadSuccess(String url, File file) {
                LogUtil.d(TAG, "onDownLoadSuccess - file:" + file.getAbsolutePath());
                // This url-to-absolute-path entry is exactly what dealWithVastResult looks up for
                // the same URL.
                ApiCache.getInstance().put(url, file.getAbsolutePath());
            }

            @Override
            public void onDownLoadFailed() {
                // No entry is written on failure, so the next request for the same URL finds no
                // path and queues it again.
                LogUtil.d(TAG, "onDownLoadFailed");
            }
        });
        runOnQueue(task);
    }

    public interface BootAdLoaderListener {
        void onVastFailed(); // 广告请求失败

        void onSourceInvalid(); // 广告源地址失效

        void onSourceCaching(); // 广告源正在缓存

        void onSourceReady(VASTBootModel model); // 广告源已完成以备展示
    }
}

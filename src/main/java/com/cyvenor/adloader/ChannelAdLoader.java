/*
 * Queues channel ad image downloads and reports each outcome to a listener by ad id. One shared
 * instance owns a single-thread executor. getChanneAdImage wraps the URL in a DownloadImageService
 * task. That task's ImageDownloadCallback turns success or failure into onImageLoaded or
 * onImageFailed for the given adId, so callers see only the id and never the file.
 */
package com.cyvenor.adloader;

import android.content.Context;

import com.rallerel.imgo.util.LogUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChannelAdLoader {

    private static ChannelAdLoader instance;

    private final Context mContext;

    private final ExecutorService singleExecutor;

    public final static String TAG = "ChannelAdLoader";

    private ChannelAdLoader(Context context) {
        mContext = context;
        singleExecutor =  Executors.newSingleThreadExecutor();
    }

    /**
     * Lazily creates the one instance under the class lock. The context from the first call is
     * kept, and the contexts passed on later calls are ignored.
     */
    public synchronized static ChannelAdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelAdLoader(context);
        }
        return instance;
    }

    private void runOnQueue(Runnable runnable) {
        singleExecutor.submit(runnable);
    }

    /**
     * Returns at once after submitting the task to the executor. With a null listener the outcome
     * is only logged.
     */
    public void getChanneAdImage(final int adId, String url, final ChannelAdLoaderListener listener) {
        runOnQueue(new DownloadImageService(mContext, url, new ImageDownloadCallback() {
            @Override
            public void onDownLoadSuccess(String url1, File file) {
                LogUtil.d(TAG, "onDownLoadSuccess - file:" + file.getAbsolutePath());
                if (listener != null) {
                    listener.onImageLoaded(adId);
                }
            }

            @Override
            public void onDownLoadFailed() {
                LogUtil.d(TAG, "onDownLoadFailed");
                if (listener != null) {
                    listener.onImageFailed(adId);
                }
            }
        }));
    }


    public interface ChannelAdLoaderListener {
        void onImageLoaded(int adId);
        void onImageFailed(int adId);
    }
}

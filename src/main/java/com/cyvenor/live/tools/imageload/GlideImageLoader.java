/*
 * Wraps Glide behind a lazily created singleton that init must configure first, since most methods
 * read the Application from the stored ImageConfig. The loadImageBitmap helpers build a Request,
 * loadImage merges its placeholder and error resources with the config defaults, and a
 * ProxyRequestManager builds and starts the Glide load. Cache and pause methods call Glide
 * directly, except disk clearing, which is queued on one background thread.
 */
package com.cyvenor.live.tools.imageload;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.proxy.ProxyRequestManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * <p/>
 * 采用的Glide框架操作
 */
public class GlideImageLoader {

    /**
     * One worker thread, so disk-cache clears leave the caller's thread and run one after another.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private ImageConfig mImageConfig;

    private static volatile GlideImageLoader sInstance;
    private boolean mInit;

    private GlideImageLoader() {
        mInit = false;
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static GlideImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (GlideImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new GlideImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Silently ignored when config or its Application is null; a later call replaces the stored
     * config.
     */
    public static void init(ImageConfig config) {
        if (config != null && config.getApp() != null) {
            if (sInstance == null) {
                sInstance = getInstance();
            }

            sInstance.mImageConfig = config;
            sInstance.mInit = true;
        }
    }

    /**
     * 主动调取内存清理操作
     */
    public void clearMemory() {
        Glide.get(mImageConfig.getApp()).clearMemory();
    }

    public void onLowMemory() {
        Glide.with(mImageConfig.getApp()).onLowMemory();
    }

    /**
     * 内存清理的回调操作
     */
    public void onTrimMemory(int level) {
        Glide.with(mImageConfig.getApp()).onTrimMemory(level);
    }


    /**
     * 停止所有的请求
     */
    public void cancelAllTasks() {
        Glide.with(mImageConfig.getApp()).pauseRequests();
    }


    public void resumeAllTasks() {
        Glide.with(mImageConfig.getApp()).resumeRequests();
    }

    /**
     * 清理硬盘缓存
     */
    public void clearDiskCache() {
        // Glide's disk clearing must run off the main thread, so this returns before the clear
        // finishes.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(mImageConfig.getApp()).clearDiskCache();
            }
        });
    }

    /**
     * 清理所有的缓存
     */
    public void cleanAll() {
        clearDiskCache();
        clearMemory();
    }

    /**
     * 释放资源
     */
    public void clear(View view) {
        Glide.clear(view);
    }


    /**
     * The load has no view, so the result reaches only the listener. An empty url makes build
     * throw before loadImage's try, so the exception reaches the caller.
     */
    public void loadImageBitmap(String url, ImageLoadListener listener) {
        loadImage(Request.Builder.newBuilder().asBitmap().listener(listener).load(url).build());
    }

    public void loadImageBitmap(String url, ImageView view) {
        loadImage(Request.Builder.newBuilder().asBitmap().load(url).view(view).build());
    }

    public void loadImageBitmap(String url, int placeRes, int errorRes, ImageView view) {
        loadImage(Request.Builder.newBuilder().asBitmap()
                .load(url).view(view).placeRes(placeRes).errorRes(errorRes).build());
    }


    /**
     * @param target    目标图片的链接
     * @param maxWidth  目标图片的宽度
     * @param maxHeight 目标图片的高度
     */
    public Bitmap downloadBitmap(String target, int maxWidth, int maxHeight) throws ExecutionException, InterruptedException {
        // Blocks the caller until Glide delivers the bitmap, center-cropped to maxWidth by
        // maxHeight, without reading or filling the memory cache.
        return Glide.with(mImageConfig.getApp())
                .load(target)
                .asBitmap()
                .centerCrop()
                .skipMemoryCache(true)
                .into(maxWidth, maxHeight).get();
    }

    /**
     * 加载类型/Gif/图片等
     *
     * @param request 请求的参数
     */
    public void loadImage(Request request) {
        try {
            boolean isBitmap = request.isBitmap();
            // 0 means unset: a request value of 0 takes the config default, and any other value
            // wins.
            int errorRes = (request.getErrorRes() == 0) ? mImageConfig.getErrorRes() : request.getErrorRes();
            int placeRes = (request.getPlaceRes() == 0) ? mImageConfig.getPlaceRes() : request.getPlaceRes();
            ImageView view = request.getView();

            if (TextUtils.isEmpty(request.getUri())) {
                if (errorRes != 0 && view != null) {
                    view.setImageResource(errorRes);
                }
                return;
            }

            ProxyRequestManager requestManager =
                    new ProxyRequestManager(mImageConfig.getApp(), request.getUri(), isBitmap);
            requestManager.placeholder(placeRes);
            requestManager.error(errorRes);
            requestManager.listener(request.getListener());
            requestManager.transform(request.getTransformation());
            // into comes last because it starts the load with the settings above.
            requestManager.into(view);
        } catch (Exception e) {
            // Failures, such as a null config before init, are only logged, so callers get no
            // error.
            Logger.d(GlideImageLoader.class, e);
        }
    }


}

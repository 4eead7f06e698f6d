/*
 * Runnable that passes one URL to ImageLoader.loadFileOnly and forwards the result to an
 * ImageDownloadCallback. ChannelAdLoader submits it to its executor. run() starts the load, and
 * the anonymous FileCallback relays the outcome along with the stored URL.
 */
package com.cyvenor.adloader;

import android.content.Context;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callbacks.FileCallback;

import java.io.File;

public class DownloadImageService implements Runnable{

    private ImageDownloadCallback callBack;

    private String url;
    private Context context;

    public DownloadImageService(Context context, String url, ImageDownloadCallback callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        ImageLoader.loadFileOnly(context, url, new FileCallback() {
            @Override
            public void onSuccess(File file) {
                // A null file calls neither callback method, so the caller hears nothing for that
                // download.
                if (file != null && DownloadImageService.this.callBack != null) {
                    DownloadImageService.this.callBack.onDownLoadSuccess(DownloadImageService.this.url, file);
                }
            }

            @Override
            public void onError() {
                if (DownloadImageService.this.callBack != null) {
                    DownloadImageService.this.callBack.onDownLoadFailed();
                }
            }
        });
    }

}

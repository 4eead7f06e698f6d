package com.veldaro.sdk.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the veldaro ad SDK's image loader (the SDK is not bundled): fetches a picture's URL
 * on a worker thread, decodes it and answers on the main thread.
 */
public class ImageLoader {

    /** The SDK's callers name the answer onImageLoaded / onLoaded and onImageFailed / onFailed: each is told. */
    public interface ImageLoadCallback {
        default void onImageLoaded(Bitmap bitmap) {
        }

        default void onLoaded(Bitmap bitmap) {
        }

        default void onImageFailed() {
        }

        default void onFailed() {
        }
    }

    public static void load(Context context, final String url, final ImageLoadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onImageLoaded(result);
                            callback.onLoaded(result);
                        } else {
                            callback.onImageFailed();
                            callback.onFailed();
                        }
                    }
                });
            }
        }).start();
    }

    public static void loadBitmap(Context context, String url, ImageLoadCallback callback) {
        load(context, url, callback);
    }
}

package com.cyvenor.imagelib;

import android.graphics.Bitmap;
import android.view.View;

import com.cyvenor.imagelib.listener.ImageLoadListener2;

/**
 * A load listener in the older per-image form: ImageLoader tells it the url, the target view and
 * the loaded bitmap (null when the image is not a bitmap) on success, and the url, view and a
 * reason on failure. Callers override the methods they need.
 */
public class SimpleImageLoadingListener implements ImageLoadListener2 {

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view, String reason) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    /** A success without its details (ImageLoader passes the details when it has them). */
    @Override
    public void onSuccess() {
        onLoadingComplete(null, null, null);
    }

    @Override
    public void onError() {
        onLoadingFailed(null, null, null);
    }

    @Override
    public void onImageLoadError(String message) {
        onLoadingFailed(null, null, message);
    }
}

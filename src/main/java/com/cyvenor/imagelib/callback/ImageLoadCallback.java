package com.cyvenor.imagelib.callback;

import android.graphics.Bitmap;

import com.cyvenor.imagelib.listener.ImageLoadListener2;

/**
 * Result of an image load: onSuccess(Bitmap) for a bitmap load, onSuccess() for a load into a
 * view, onError() when it fails. Implementers override the ones they need.
 */
public interface ImageLoadCallback extends ImageLoadListener2 {

    @Override
    default void onSuccess() {
    }

    default void onSuccess(Bitmap bitmap) {
    }
}

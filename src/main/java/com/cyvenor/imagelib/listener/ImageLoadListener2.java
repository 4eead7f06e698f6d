package com.cyvenor.imagelib.listener;

/**
 * Told whether an image load into a view succeeded.
 */
public interface ImageLoadListener2 {

    void onSuccess();

    default void onError() {
    }

    /** A failed load told with what failed (an adapter's holders tell their owner this way). */
    default void onImageLoadError(String message) {
        onError();
    }
}

package com.cyvenor.imagelib.listener;

/**
 * Told whether an image load into a view succeeded.
 */
public interface ImageLoadListener2 {

    void onSuccess();

    default void onError() {
    }
}

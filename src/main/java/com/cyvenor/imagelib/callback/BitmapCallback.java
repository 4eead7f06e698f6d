package com.cyvenor.imagelib.callback;

import android.graphics.Bitmap;

/**
 * A bitmap load's result, in the player's terms: onSuccess with the bitmap, onFailed when it
 * fails (the loader's onError).
 */
public abstract class BitmapCallback implements ImageLoadCallback {

    @Override
    public abstract void onSuccess(Bitmap bitmap);

    public abstract void onFailed();

    @Override
    public void onError() {
        onFailed();
    }
}

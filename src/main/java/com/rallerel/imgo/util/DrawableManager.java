package com.rallerel.imgo.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;

/**
 * Puts a picture from the web behind a view: the app's image loader fetches it off the main thread,
 * and the view takes it as its background.
 */
public class DrawableManager {

    public void fetchDrawableOnThread(String url, final View target) {
        if (target == null || url == null || url.isEmpty()) {
            return;
        }
        ImageLoader.loadBitmap(target.getContext(), url, new ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
            }
        });
    }
}

package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * The older list screens' image loader: shows a picture from its address in a view, through the
 * app's image loader ({@link ImageLoaderHelper}).
 */
public class TImageLoader {

    public TImageLoader(Context context) {
    }

    /** With the placeholder shown while it loads and if it fails. */
    public void DisplayImage(String url, Activity activity, ImageView imageView, int defaultResId) {
        ImageLoaderHelper.displayImage(defaultResId, imageView, url);
    }

    public void DisplayImage(String url, ImageView imageView) {
        ImageLoaderHelper.displayImage(0, imageView, url);
    }
}

/*
 * Wraps the image loader library so that callers can pass a null view or an empty path without a
 * check of their own. Paths that end in ".gif" are routed to an animated, auto-playing request,
 * and other paths use the plain loaders. Every exception from the library is caught and printed
 * rather than thrown.
 */
package com.ixvonor.gamecenter.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

public final class ImageLoaderCompat {

    private ImageLoaderCompat() {

    }

    public static void loadImage(final ImageView coverView, String sourcePath) {
        try {
            if (TextUtils.isEmpty(sourcePath) || coverView == null) {
                return;
            }
            // The check is case-sensitive and looks only at the end of the string, so ".GIF" or a
            // gif URL followed by a query string takes the static path.
            if (sourcePath.endsWith(".gif")) {
                // Derives from the library's default request and only turns on animation and
                // auto-play.
                ImageRequest2 imageRequest2 = ImageRequest2.buildUpon(ImageLoader.DEFAULT_REQUEST).setAnimated(true).setAutoPlay(true).build();
                ImageLoader.loadWithOptions(coverView, sourcePath, imageRequest2, null);
            } else {
                ImageLoader.loadImage(coverView, sourcePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadAvatar(final ImageView coverView, String sourcePath, int defRes) {
        try {
            if (TextUtils.isEmpty(sourcePath) || coverView == null) {
                return;
            }
            ImageLoader.loadAvatar(coverView, sourcePath, defRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadStringRes(final ImageView coverView, String sourcePath, ImageRequest2 imageRequest2, ImageLoadListener2 imageLoadListener2) {
        try {
            if (TextUtils.isEmpty(sourcePath) || coverView == null) {
                return;
            }
            if (sourcePath.endsWith(".gif")) {
                // Keeps the caller's request options and the listener and adds animation on top of
                // them, so a gif path still reports to imageLoadListener2.
                ImageLoader.loadWithOptions(coverView, sourcePath, ImageRequest2.buildUpon(imageRequest2).setAnimated(true).setAutoPlay(true).build(), imageLoadListener2);
            } else {
                ImageLoader.loadStringRes(coverView, sourcePath, imageRequest2, imageLoadListener2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

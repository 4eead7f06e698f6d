// Stand-in for the Boxing media picker (not served by Maven Central): holds the image loader
// that the app installs (jS() is the instance, a(loader) installs it), under the names the app's
// code uses. The picker shows its thumbnails through it.
package com.bilibili.boxing;

import android.widget.ImageView;

public class c {
    private static final c INSTANCE = new c();
    private com.bilibili.boxing.a.c loader;

    public static c jS() {
        return INSTANCE;
    }

    public void a(com.bilibili.boxing.a.c mediaLoader) {
        loader = mediaLoader;
    }

    public com.bilibili.boxing.a.c getLoader() {
        return loader;
    }

    public void displayThumbnail(ImageView view, String path, int width, int height) {
        displayThumbnail(view, path, width, height, false);
    }

    public void displayThumbnail(ImageView view, String path, int width, int height, boolean isReportErrorState) {
        if (loader != null) {
            loader.displayThumbnail(view, path, width, height, isReportErrorState);
        }
    }
}

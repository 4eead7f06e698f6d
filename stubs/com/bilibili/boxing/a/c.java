// Stand-in for the Boxing media picker (not served by Maven Central): the image loader that the
// app installs, under the name the app's code uses for it.
package com.bilibili.boxing.a;

import android.widget.ImageView;

public interface c {
    void displayThumbnail(ImageView imageView, String absPath, int width, int height, boolean isReportErrorState);

    void b(ImageView imageView, String absPath, int width, int height, a callback);
}

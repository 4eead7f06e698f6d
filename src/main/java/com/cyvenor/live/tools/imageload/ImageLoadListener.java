/*
 * Receives a finished load's view and resource, or its error message.
 */
package com.cyvenor.live.tools.imageload;

import android.widget.ImageView;

/**
 * <p/>
 * 图片加载的监听的处理
 */

public interface ImageLoadListener<T> {
    void onLoadingComplete(ImageView v, T t);

    void onLoadingError(String errorMsg);
}

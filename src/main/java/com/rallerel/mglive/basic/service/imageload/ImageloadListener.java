/*
 * Callback for image loads: one call delivers the loaded result with its target view, the other
 * reports a failure message.
 */
package com.rallerel.mglive.basic.service.imageload;

import android.widget.ImageView;

public interface ImageloadListener {
    
    public <T, K> void onLoadingComplete(T imgURL, final ImageView mImageView, K bitmap);
    
    public <T> void onLoadingError(T imgURL, String msg);

}

/*
 * Stores a successfully loaded bitmap in the owning view's share parameters; a failed load leaves
 * them unchanged.
 */
package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.graphics.Bitmap;

import com.cyvenor.imagelib.callback.ImageLoadCallback;

/**
 * 图片加载回调
 */
class LivePlayView$6 implements ImageLoadCallback {
    final LivePlayView playView;

    LivePlayView$6(LivePlayView livePlayView) {
        this.playView = livePlayView;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        this.playView.mShareParams.setBitmap(bitmap);
    }

    @Override
    public void onError() {
    }
}

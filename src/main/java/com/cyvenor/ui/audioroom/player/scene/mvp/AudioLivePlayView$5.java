/*
 * Stores a successfully loaded Bitmap in the outer view's mShareParams; on error it leaves
 * mShareParams untouched.
 */
package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.graphics.Bitmap;

import com.cyvenor.imagelib.callback.ImageLoadCallback;

class AudioLivePlayView$5 implements ImageLoadCallback {
    final AudioLivePlayView this$0;

    AudioLivePlayView$5(AudioLivePlayView audioLivePlayView) {
        this.this$0 = audioLivePlayView;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(Bitmap resource) {
        this.this$0.mShareParams.setBitmap(resource);
    }
}

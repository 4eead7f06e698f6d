/*
 * Binds the fragment's mPlayerView to the playerContainer view found in a given root view and
 * nulls it again on unbind, so the fragment must not use mPlayerView after unbind.
 */
package com.cyvenor.ui.audioroom.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;
import com.cyvenor.ui.audioroom.player.scene.mvp.AudioLivePlayView;

public class AudioSceneLivePlayerFragment_ViewBinding implements Unbinder {
    private AudioSceneLivePlayerFragment target;

    @UiThread
    public AudioSceneLivePlayerFragment_ViewBinding(AudioSceneLivePlayerFragment target, View source) {
        this.target = target;

        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.playerContainer, "field 'mPlayerView'", AudioLivePlayView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AudioSceneLivePlayerFragment target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayerView = null;
    }
}

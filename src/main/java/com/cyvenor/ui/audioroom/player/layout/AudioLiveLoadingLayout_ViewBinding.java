/*
 * Binds and later releases the loading text view of an AudioLiveLoadingLayout. The constructor
 * requires the id to exist in the source tree, and unbind may run only once.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;

public class AudioLiveLoadingLayout_ViewBinding implements Unbinder {
    private AudioLiveLoadingLayout mLoadingLayout;

    @UiThread
    public AudioLiveLoadingLayout_ViewBinding(AudioLiveLoadingLayout target, View source) {
        mLoadingLayout = target;
        target.mTvLoadingText = Utils.findRequiredViewAsType(source, R.id.tvLoadingText, "field 'mTvLoadingText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local lets it be cleared before the view field is nulled; null
        // here means unbind already ran.
        AudioLiveLoadingLayout target = mLoadingLayout;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        mLoadingLayout = null;
        target.mTvLoadingText = null;
    }
}

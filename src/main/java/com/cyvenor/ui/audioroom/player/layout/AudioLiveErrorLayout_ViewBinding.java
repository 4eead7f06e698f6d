/*
 * Binds the single text view of an AudioLiveErrorLayout from an inflated view tree and releases it
 * again. The constructor fills the field and unbind clears it, and unbind may run only once per
 * instance.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class AudioLiveErrorLayout_ViewBinding implements Unbinder {
    /**
     * Holds the bound layout until unbind; null afterwards marks the bindings as cleared.
     */
    private AudioLiveErrorLayout mErrorLayout;

    @UiThread
    public AudioLiveErrorLayout_ViewBinding(AudioLiveErrorLayout target, View source) {
        mErrorLayout = target;
        target.mLiveLoadErrText = Utils.findRequiredViewAsType(source, R.id.live_load_err_text, "field 'mLiveLoadErrText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioLiveErrorLayout target = mErrorLayout;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        mErrorLayout = null;
        target.mLiveLoadErrText = null;
    }
}

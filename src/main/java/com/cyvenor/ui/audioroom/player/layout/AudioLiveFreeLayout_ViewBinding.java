/*
 * Attaches the three text views of an AudioLiveFreeLayout from an inflated view tree and detaches
 * them again. findRequiredViewAsType throws if an id is missing or has the wrong type, so the
 * source tree must contain all three.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class AudioLiveFreeLayout_ViewBinding implements Unbinder {
    private AudioLiveFreeLayout mFreeLayout;

    @UiThread
    public AudioLiveFreeLayout_ViewBinding(AudioLiveFreeLayout target, View source) {
        mFreeLayout = target;
        target.mFsDes = Utils.findRequiredViewAsType(source, R.id.fsDes, "field 'mFsDes'", TextView.class);
        target.mTvStopPaly = Utils.findRequiredViewAsType(source, R.id.tv_stop_paly, "field 'mTvStopPaly'", TextView.class);
        target.mPlayByMobileNetwork = Utils.findRequiredViewAsType(source, R.id.play_by_mobile_network, "field 'mPlayByMobileNetwork'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioLiveFreeLayout target = mFreeLayout;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes a second unbind throw instead of repeating; nulling
        // the fields drops the references to the released views.
        mFreeLayout = null;
        target.mFsDes = null;
        target.mTvStopPaly = null;
        target.mPlayByMobileNetwork = null;
    }
}

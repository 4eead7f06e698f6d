/*
 * Fills the three view fields of LiveFreeLayout from a source view by id, and clears them again on
 * unbind. The constructor fails at once if any id is missing or has the wrong type, and the error
 * message names the field.
 */
package com.cyvenor.ui.liveroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class LiveFreeLayout_ViewBinding implements Unbinder {
    private LiveFreeLayout target;

    @UiThread
    public LiveFreeLayout_ViewBinding(LiveFreeLayout target, View source) {
        this.target = target;

        target.mFsDes = Utils.findRequiredViewAsType(source, R.id.fsDes, "field 'mFsDes'", TextView.class);
        target.mTvStopPaly = Utils.findRequiredViewAsType(source, R.id.tv_stop_paly, "field 'mTvStopPaly'", TextView.class);
        target.mPlayByMobileNetwork = Utils.findRequiredViewAsType(source, R.id.play_by_mobile_network, "field 'mPlayByMobileNetwork'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFreeLayout target = this.target;
        // Target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFsDes = null;
        target.mTvStopPaly = null;
        target.mPlayByMobileNetwork = null;
    }
}

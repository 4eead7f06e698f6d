/*
 * Assigns LiveErrorLayout's mLiveLoadErrText to the TextView with id live_load_err_text in the
 * source view, failing through findRequiredViewAsType if it is absent or mistyped, and unbind
 * nulls that field.
 */
package com.cyvenor.ui.liveroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class LiveErrorLayout_ViewBinding implements Unbinder {
    private LiveErrorLayout target;

    @UiThread
    public LiveErrorLayout_ViewBinding(LiveErrorLayout target, View source) {
        this.target = target;

        target.mLiveLoadErrText = Utils.findRequiredViewAsType(source, R.id.live_load_err_text, "field 'mLiveLoadErrText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveErrorLayout target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveLoadErrText = null;
    }
}

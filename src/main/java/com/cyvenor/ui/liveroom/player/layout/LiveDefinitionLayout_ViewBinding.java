/*
 * Assigns LiveDefinitionLayout's mContent to the LinearLayout with id content found in the source
 * view, failing through findRequiredViewAsType if it is missing or of another type, and unbind
 * nulls that field again.
 */
package com.cyvenor.ui.liveroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.base.R;

public class LiveDefinitionLayout_ViewBinding implements Unbinder {
    private LiveDefinitionLayout target;

    @UiThread
    public LiveDefinitionLayout_ViewBinding(LiveDefinitionLayout target, View source) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveDefinitionLayout target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
    }
}

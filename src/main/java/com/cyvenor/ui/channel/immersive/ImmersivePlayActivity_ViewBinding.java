/*
 * Binds three container views of ImmersivePlayActivity by id through Butter Knife and clears them
 * on unbind. Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, so
 * binding fails fast on a layout mismatch.
 */
package com.cyvenor.ui.channel.immersive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class ImmersivePlayActivity_ViewBinding implements Unbinder {
    private ImmersivePlayActivity target;

    @UiThread
    public ImmersivePlayActivity_ViewBinding(ImmersivePlayActivity target) {
        // Views are searched under the window's decor view, so the activity's layout must already
        // be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImmersivePlayActivity_ViewBinding(ImmersivePlayActivity target, View source) {
        this.target = target;
        target.mLLContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'mLLContainer'", LinearLayout.class);
        target.mFlCommentContainer = Utils.findRequiredViewAsType(source, R.id.flCommentContainer, "field 'mFlCommentContainer'", FrameLayout.class);
        target.mFlPlayerContainer = Utils.findRequiredViewAsType(source, R.id.flPlayerContainer, "field 'mFlPlayerContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImmersivePlayActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding keeps no reference to the activity afterwards.
        this.target = null;
        target.mLLContainer = null;
        target.mFlCommentContainer = null;
        target.mFlPlayerContainer = null;
    }
}

/*
 * Copies the activity's indicator, pager and title-bar views into its fields by view id, and
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view. The two-argument one searches any given root view.
 */
package com.cyvenor.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.MgViewPager;

public class AddFollowActivity_ViewBinding implements Unbinder {
    private AddFollowActivity target;

    @UiThread
    public AddFollowActivity_ViewBinding(AddFollowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFollowActivity_ViewBinding(AddFollowActivity target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type makes this fail at once, naming the field in
        // the message.
        target.mSivIndicator = Utils.findRequiredViewAsType(source, R.id.sivIndicator, "field 'mSivIndicator'", ScrollIndicatorView.class);
        target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'mVpPager'", MgViewPager.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFollowActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSivIndicator = null;
        target.mVpPager = null;
        target.mTitleBar = null;
    }
}

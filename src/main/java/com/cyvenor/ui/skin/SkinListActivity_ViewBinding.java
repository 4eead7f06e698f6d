/*
 * Looks up the title bar and content list in the activity's view tree and stores them in its two
 * fields, failing if either view is missing or of the wrong type. unbind clears both fields again
 * and may run only once.
 */
package com.cyvenor.ui.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * 皮肤
 */
public class SkinListActivity_ViewBinding implements Unbinder {
    private SkinListActivity target;

    @UiThread
    public SkinListActivity_ViewBinding(SkinListActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkinListActivity_ViewBinding(SkinListActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
        target.mContentList = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.contentList, "field 'mContentList'", MGRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkinListActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleBar = null;
        target.mContentList = null;
    }
}

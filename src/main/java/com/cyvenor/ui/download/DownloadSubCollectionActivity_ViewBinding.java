/*
 * Binds the activity's single flRoot frame, from either the window's decor view or a given root
 * view, and clears it in unbind, which throws if called twice.
 */
package com.cyvenor.ui.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class DownloadSubCollectionActivity_ViewBinding implements Unbinder {
    private DownloadSubCollectionActivity target;

    @UiThread
    public DownloadSubCollectionActivity_ViewBinding(DownloadSubCollectionActivity source) {
        // The one-argument form searches the whole window, so the content view must already be
        // set.
        this(source, source.getWindow().getDecorView());
    }

    @UiThread
    public DownloadSubCollectionActivity_ViewBinding(DownloadSubCollectionActivity target, View source) {
        this.target = target;

        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadSubCollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRoot = null;
    }
}

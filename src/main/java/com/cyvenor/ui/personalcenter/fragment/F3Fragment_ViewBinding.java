/*
 * Binds and unbinds F3Fragment's one bound view. The constructor looks up the ivRecycler view by
 * id in the given root and checks it is an MGRecyclerView. unbind clears the fragment reference
 * and then the field, and throws if it is called again.
 */
package com.cyvenor.ui.personalcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class F3Fragment_ViewBinding implements Unbinder {
    private F3Fragment target;

    @UiThread
    public F3Fragment_ViewBinding(F3Fragment target, View source) {
        this.target = target;

        target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.ivRecycler, "field 'ivRecycler'", MGRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        F3Fragment target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRecycler = null;
    }
}

/*
 * Binds the camera panel's recycler view and root layout, and routes clicks on the root through a
 * debouncing listener to the panel's onClick. On unbind it nulls both fields and removes that
 * listener.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class AudioLiveCameraLayout_ViewBinding implements Unbinder {
    private AudioLiveCameraLayout target;

    private View llRootClickView;

    @UiThread
    public AudioLiveCameraLayout_ViewBinding(final AudioLiveCameraLayout target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.llRoot, "field 'mLlRoot' and method 'onClick'");
        target.mLlRoot = Utils.castView(view, R.id.llRoot, "field 'mLlRoot'", LinearLayout.class);
        // Kept so unbind can remove the listener after the target's fields are nulled and no
        // longer reach the view.
        llRootClickView = view;
        // DebouncingOnClickListener drops clicks that arrive too quickly after one another, so
        // rapid taps on the root call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AudioLiveCameraLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLlRoot = null;

        llRootClickView.setOnClickListener(null);
        llRootClickView = null;
    }
}

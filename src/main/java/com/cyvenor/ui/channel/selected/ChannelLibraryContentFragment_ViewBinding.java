/*
 * Looks up the fragment's list and pull-to-refresh views in its inflated layout and assigns them
 * to the fragment, then clears them on unbind. The constructor must run first, and unbind may run
 * only once.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;

public class ChannelLibraryContentFragment_ViewBinding implements Unbinder {
    private ChannelLibraryContentFragment fragment;

    @UiThread
    public ChannelLibraryContentFragment_ViewBinding(ChannelLibraryContentFragment fragment, View view) {
        this.fragment = fragment;
        // The description string names the field in the error raised when the view is absent or of
        // another type.
        fragment.rvIndex = Utils.findRequiredViewAsType(view, R.id.rvIndex, "field 'rvIndex'", RecyclerView.class);
        fragment.ptrListViewLayout = Utils.findRequiredViewAsType(view, R.id.ptrListViewLayout, "field 'ptrListViewLayout'", CusPtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelLibraryContentFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the held fragment first means any second unbind call throws above.
        this.fragment = null;
        fragment.rvIndex = null;
        fragment.ptrListViewLayout = null;
    }
}

/*
 * Connects ChannelBackyardActivity to its layout: the constructor looks up tvTitle and llShare
 * into the activity's public fields and routes llBack clicks to target.onClick. unbind reverses
 * each step, clearing those fields and the listener, and may be called once per binding.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvenor.live.R;

public class ChannelBackyardActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private ChannelBackyardActivity target;

    /**
     * Held so unbind can remove the click listener it set.
     */
    private View llBackView;

    @UiThread
    public ChannelBackyardActivity_ViewBinding(ChannelBackyardActivity target) {
        // Searches the whole window through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChannelBackyardActivity_ViewBinding(final ChannelBackyardActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a wrong type makes this throw at bind time instead of leaving the
        // field null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.llShare = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.llShare, "field 'llShare'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.llBack, "method 'onClick'");
        llBackView = view;
        // The debouncing listener ignores further clicks until the main thread runs again, so a
        // double tap goes back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelBackyardActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.llShare = null;

        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}

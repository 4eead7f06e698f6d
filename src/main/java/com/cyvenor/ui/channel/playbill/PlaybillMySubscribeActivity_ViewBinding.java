/*
 * Connects a PlaybillMySubscribeActivity to its views through ButterKnife. The constructor finds
 * the edit text view, the tab layout and the view pager by id and stores them in the activity's
 * fields. It also sends clicks on the edit view and the back view to the activity's single onClick
 * through debouncing listeners. unbind drops those references and listeners, and it can succeed
 * only once per binding object.
 */
package com.cyvenor.ui.channel.playbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PlaybillMySubscribeActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind runs; unbind treats null here as already cleared.
     */
    private PlaybillMySubscribeActivity target;

    /**
     * These two view fields are kept only so unbind can detach their click listeners.
     */
    private View viewTvEdit;
    private View viewLlBackView;

    @UiThread
    public PlaybillMySubscribeActivity_ViewBinding(PlaybillMySubscribeActivity target) {
        // Binds against the window's decor view, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaybillMySubscribeActivity_ViewBinding(final PlaybillMySubscribeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvEdit, "field 'mTvEdit' and method 'onClick'");
        target.mTvEdit = Utils.castView(view, R.id.tvEdit, "field 'mTvEdit'", TextView.class);
        viewTvEdit = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both views are required, so a layout without these ids fails here during binding rather
        // than later with a null field.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stTabLayout, "field 'mTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'mViewPager'", MgViewPager.class);
        // The back view gets no field, only a click handler. Its id is taken from the
        // com.cyvenor.live R class.
        view = Utils.findRequiredView(source, com.cyvenor.live.R.id.llBackView, "method 'onClick'");
        viewLlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaybillMySubscribeActivity target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvEdit = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
        viewLlBackView.setOnClickListener(null);
        viewLlBackView = null;
    }
}

/*
 * Binds the topic detail fragment's view fields to views found under a source view, and routes two
 * clickable views to the fragment's onViewClicked. The constructor looks up each required view by
 * id and expected type and writes it straight into the fragment's fields. It keeps the two
 * clickable views so that unbind can detach their listeners later. unbind drops the fragment
 * reference before clearing anything, so the binding works exactly once and a second unbind
 * throws.
 */
package com.cyvenor.ui.fantuan.topic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FantuanTopicDetailFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment. It becomes null once unbind runs, and that null is what makes a repeated
     * unbind throw.
     */
    private FantuanTopicDetailFragment fragment;
    /**
     * Both click targets are kept only so unbind can remove their listeners and release them.
     */
    private View superView;
    private View superView2;

    @UiThread
    public FantuanTopicDetailFragment_ViewBinding(final FantuanTopicDetailFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup is required: Butterknife fails with an exception naming the quoted field
        // when the id is missing or the view has another type. The ids come from two different R
        // classes, and each must resolve inside the inflated layout.
        fragment.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
        fragment.mIvAvtatar = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivAvatar, "field 'mIvAvtatar'", ImageView.class);
        fragment.mTopicTitleView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.topicTitle, "field 'mTopicTitleView'", TextView.class);
        fragment.mTopicPopular = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.TopicPopular, "field 'mTopicPopular'", TextView.class);
        fragment.mTopicDescription = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.topicDes, "field 'mTopicDescription'", TextView.class);
        fragment.mPtrFrameLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
        fragment.mRelateFantuanRecycleView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.RelateFantuanRecycleView, "field 'mRelateFantuanRecycleView'", MGRecyclerView.class);
        fragment.mSmartTabLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.vSmartTabLayout, "field 'mSmartTabLayout'", SmartTabLayout.class);
        fragment.mPager = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.vpPager, "field 'mPager'", MgViewPager.class);
        // The publish view and the list-type view share one handler, so onViewClicked has to tell
        // them apart by the view it receives. The debouncing listener drops rapid repeat clicks.
        this.superView = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.ivPublish, "method 'onViewClicked'");
        this.superView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                fragment.onViewClicked(clickView);
            }
        });
        this.superView2 = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.txt_showlist_type, "method 'onViewClicked'");
        this.superView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                fragment.onViewClicked(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking a local copy lets the check and the clearing both work on the same reference.
        FantuanTopicDetailFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The field is cleared before the views are released, so any later unbind call hits
            // the exception above.
            this.fragment = null;
            fragment.mTitleBar = null;
            fragment.mIvAvtatar = null;
            fragment.mTopicTitleView = null;
            fragment.mTopicPopular = null;
            fragment.mTopicDescription = null;
            fragment.mPtrFrameLayout = null;
            fragment.mRelateFantuanRecycleView = null;
            fragment.mSmartTabLayout = null;
            fragment.mPager = null;
            // Listeners are removed before the references are dropped, so these views can no
            // longer call back into the fragment.
            this.superView.setOnClickListener(null);
            this.superView = null;
            this.superView2.setOnClickListener(null);
            this.superView2 = null;
        }
    }
}

/*
 * Connects the views of a SceneLiveDetailFragment layout to the fragment's fields and later
 * releases them. The constructor looks up each id under the given root view and casts it to the
 * field's type. A missing view or a wrong type makes Butter Knife throw, with the field named in
 * the message. The binding keeps the fragment until unbind, which nulls every field it set and may
 * run only once per binding.
 */
package com.cyvenor.ui.liveroom.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.R;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 场景直播 tab fragment binding
 */

public class SceneLiveDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private SceneLiveDetailFragment target;

    /**
     * Must run on the UI thread, with source already holding the inflated layout that contains
     * every id looked up below.
     */
    @UiThread
    public SceneLiveDetailFragment_ViewBinding(SceneLiveDetailFragment target, View source) {
        this.target = target;

        // Only this id is taken from the player module's R. The rest come from
        // com.rallerel.imgo.activity.R.
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'mSmartTabLayout'", SmartTabLayout.class);
        target.mMgViewPager = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.viewPager, "field 'mMgViewPager'", MgViewPager.class);
        target.mIvBackground = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivBackground, "field 'mIvBackground'", ImageView.class);
        target.mSvBackground = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.svBackground, "field 'mSvBackground'", ScrollView.class);
        // The divider is bound as a plain View, so no cast is applied.
        target.mViewDivider = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.view_divider, "field 'mViewDivider'");
        target.mInfoBg = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivInfo, "field 'mInfoBg'", MgFrescoImageView.class);
        target.mFlInfo = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.flInfoBg, "field 'mFlInfo'", FrameLayout.class);
        target.mFlDefaultInfo = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.flInfoDefaultBg, "field 'mFlDefaultInfo'", FrameLayout.class);
        target.mFlInfoView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.fl_info, "field 'mFlInfoView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneLiveDetailFragment target = this.target;
        // A second call fails here rather than silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the fragment live on without holding a discarded view
        // hierarchy.
        target.mSmartTabLayout = null;
        target.mMgViewPager = null;
        target.mIvBackground = null;
        target.mSvBackground = null;
        target.mViewDivider = null;
        target.mInfoBg = null;
        target.mFlInfo = null;
        target.mFlDefaultInfo = null;
        target.mFlInfoView = null;
    }
}

/*
 * Binds the collection activity's views to its fields with ButterKnife and releases them again.
 * The constructor looks up each view by id under a root view and writes it into the activity.
 * unbind clears the same fields so the activity no longer holds them. The two steps must run in
 * that order, and unbind only once.
 */
package com.cyvenor.ui.me.collect;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class MeUserCollectActivity_ViewBinding implements Unbinder {
    private MeUserCollectActivity target;

    @UiThread
    public MeUserCollectActivity_ViewBinding(MeUserCollectActivity target) {
        // Uses the window's decor view as root, so the activity's layout must already be set for
        // the lookups below to find their views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeUserCollectActivity_ViewBinding(MeUserCollectActivity target, View source) {
        this.target = target;

        // Each findRequired call throws an IllegalStateException naming the quoted field when the
        // id is missing from the layout, and the typed variants also cast to the given class. The
        // title bar id comes from a different R class than the rest.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
        target.mBtmLayout = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.btmLayout, "field 'mBtmLayout'");
        target.mBtmLeftTv = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvBtmLeft, "field 'mBtmLeftTv'", TextView.class);
        target.mBtmRightTv = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvBtmRight, "field 'mBtmRightTv'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.emptyLayout, "field 'mEmptyLayout'");
        target.mLoadingFrame = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.loadingFrame, "field 'mLoadingFrame'");
        target.mContentArea = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.llContentArea, "field 'mContentArea'");
        target.mLoginArea = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.loginArea, "field 'mLoginArea'");
        target.tvTitleClickable = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvTitleClickable, "field 'tvTitleClickable'", TextView.class);

        target.stTabArea = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.stTabArea, "field 'stTabArea'");
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.stTab, "field 'mSmartTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.vpPager, "field 'mViewPager'", MgViewPager.class);
        target.llTip = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.llTip, "field 'llTip'");
        target.tvSetting = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.tvSetting, "field 'tvSetting'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivClose, "field 'ivClose'", ImageView.class);

    }

    @Override
    public void unbind() {
        MeUserCollectActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are cleared, so this binding holds no
        // activity afterwards.
        this.target = null;

        // Every field set in the constructor is nulled here; a field added there needs a matching
        // line here.
        target.mTitleBar = null;
        target.mBtmLayout = null;
        target.mBtmLeftTv = null;
        target.mBtmRightTv = null;
        target.mEmptyLayout = null;
        target.mLoadingFrame = null;
        target.mContentArea = null;
        target.mLoginArea = null;
        target.tvTitleClickable = null;
        target.stTabArea = null;
        target.mSmartTabLayout = null;
        target.mViewPager = null;
        target.llTip = null;
        target.tvSetting = null;
        target.ivClose = null;

    }
}

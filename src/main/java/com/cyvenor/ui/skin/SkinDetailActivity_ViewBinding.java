/*
 * Butter Knife binding for SkinDetailActivity: it finds six views in a source view and writes them
 * into the activity's fields, and unbind clears those fields again. Each lookup checks both the id
 * and the expected view type.
 */
package com.cyvenor.ui.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.me.CustomizeTitleBar;

public class SkinDetailActivity_ViewBinding implements Unbinder {
    private SkinDetailActivity target;

    @UiThread
    public SkinDetailActivity_ViewBinding(SkinDetailActivity target) {
        // Defaults the source to the activity's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkinDetailActivity_ViewBinding(SkinDetailActivity target, View source) {
        this.target = target;

        // Butter Knife throws an error naming the field when a view is missing or has another
        // type. The title bar id comes from the player module's R, while the other ids come from
        // the activity module's R.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CustomizeTitleBar.class);
        target.mContentList = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.contentList, "field 'mContentList'", RecyclerView.class);
        target.mRgIndicator = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rgIndicator, "field 'mRgIndicator'", RadioGroup.class);
        target.mVipTipsTxt = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.vip_tips_txt, "field 'mVipTipsTxt'", TextView.class);
        target.mBtnUse = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.btn_use, "field 'mBtnUse'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkinDetailActivity target = this.target;
        // unbind works only once, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mTitleBar = null;
        target.mContentList = null;
        target.mRgIndicator = null;
        target.mVipTipsTxt = null;
        target.mBtnUse = null;
        target.llEmpty = null;
    }
}

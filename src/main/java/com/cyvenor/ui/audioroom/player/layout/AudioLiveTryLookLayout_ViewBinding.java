/*
 * Connects six child views of an AudioLiveTryLookLayout to its fields and later clears them. The
 * constructor looks up each view by id in the given source view. unbind then nulls the same fields
 * and drops the target, so a second unbind call throws.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;

public class AudioLiveTryLookLayout_ViewBinding implements Unbinder {
    private AudioLiveTryLookLayout target;

    @UiThread
    public AudioLiveTryLookLayout_ViewBinding(AudioLiveTryLookLayout target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source view or has a different type. The
        // quoted string names the field in that error message.
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTvTips'", TextView.class);
        // The ids come from several resource classes, so the source view must contain views from
        // all of those resource sets.
        target.mVipButtonTxt = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.vip_button_txt, "field 'mVipButtonTxt'", TextView.class);
        target.mLookUpTopView = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.look_up_top_view, "field 'mLookUpTopView'", LinearLayout.class);
        target.mLiveVipLookTips2 = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.live_vip_look_tips2, "field 'mLiveVipLookTips2'", TextView.class);
        target.mLiveVipLookButton = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.live_vip_look_button, "field 'mLiveVipLookButton'", TextView.class);
        target.mLiveVipLook = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.live_vip_look, "field 'mLiveVipLook'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioLiveTryLookLayout target = this.target;
        // The target doubles as the bound flag: null means unbind already ran, and calling it
        // again is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled through the local copy, so the fields
        // are still cleared even though the instance no longer holds the layout.
        this.target = null;

        target.mTvTips = null;
        target.mVipButtonTxt = null;
        target.mLookUpTopView = null;
        target.mLiveVipLookTips2 = null;
        target.mLiveVipLookButton = null;
        target.mLiveVipLook = null;
    }
}

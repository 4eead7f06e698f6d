package com.cyvenor.ui.liveroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

/**
 * Binds the try-look layer's @BindView fields from its inflated layout (ButterKnife loads this
 * class by name from BaseLayout's bind); unbind() clears them.
 */
public class LiveTryLookLayout_ViewBinding implements Unbinder {
    private LiveTryLookLayout target;

    @UiThread
    public LiveTryLookLayout_ViewBinding(LiveTryLookLayout target, View source) {
        this.target = target;

        target.mTvTips = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTips, "field 'mTvTips'", TextView.class);
        target.mVipButtonTxt = Utils.findRequiredViewAsType(source, R.id.vip_button_txt, "field 'mVipButtonTxt'", TextView.class);
        target.mLiveVipLook = Utils.findRequiredViewAsType(source, R.id.live_vip_look, "field 'mLiveVipLook'", LinearLayout.class);
        target.mMgtvLiveLookMsgView = Utils.findRequiredViewAsType(source, R.id.mgtv_live_look_msg_view, "field 'mMgtvLiveLookMsgView'", LinearLayout.class);
        target.mLiveVipLookTips = Utils.findRequiredViewAsType(source, R.id.live_vip_look_tips, "field 'mLiveVipLookTips'", TextView.class);
        target.mLiveVipLookTips2 = Utils.findRequiredViewAsType(source, R.id.live_vip_look_tips2, "field 'mLiveVipLookTips2'", TextView.class);
        target.mLiveVipPlayTips = Utils.findRequiredViewAsType(source, R.id.live_vip_play_tips, "field 'mLiveVipPlayTips'", TextView.class);
        target.mLiveVipLookButton = Utils.findRequiredViewAsType(source, R.id.live_vip_look_button, "field 'mLiveVipLookButton'", TextView.class);
        target.mMgtvLiveLookMsg = Utils.findRequiredViewAsType(source, R.id.mgtv_live_look_msg, "field 'mMgtvLiveLookMsg'", TextView.class);
        target.mLookUpTopView = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.look_up_top_view, "field 'mLookUpTopView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveTryLookLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTips = null;
        target.mVipButtonTxt = null;
        target.mLiveVipLook = null;
        target.mMgtvLiveLookMsgView = null;
        target.mLiveVipLookTips = null;
        target.mLiveVipLookTips2 = null;
        target.mLiveVipPlayTips = null;
        target.mLiveVipLookButton = null;
        target.mMgtvLiveLookMsg = null;
        target.mLookUpTopView = null;
    }
}

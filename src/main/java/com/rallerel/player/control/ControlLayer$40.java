/*
 * Animation-end callback that removes the showing panel, resets mShowingView to mNoneView and then
 * passes the captured tips string to msgChangeSpeedForVip.
 */
package com.rallerel.player.control;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ControlLayer$40 extends AnimationUtil.BaseAnimCallBack {
    final ControlLayer this$0;
    final String val$tips;

    ControlLayer$40(ControlLayer controlLayer, String tips) {
        super();
        this.this$0 = controlLayer;
        this.val$tips = tips;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.this$0.mControlView, this.this$0.mShowingView);
        this.this$0.mShowingView = this.this$0.mNoneView;
        // The dispatch comes only after the panel is detached.
        this.this$0.mMsgDispatch.msgChangeSpeedForVip(this.val$tips);
    }
}

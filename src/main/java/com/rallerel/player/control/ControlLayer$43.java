/*
 * Animation-end callback that removes the showing panel, resets mShowingView to mNoneView and then
 * sends msgIsScreenShotShow(false).
 */
package com.rallerel.player.control;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ControlLayer$43 extends AnimationUtil.BaseAnimCallBack {
    final ControlLayer this$0;

    ControlLayer$43(ControlLayer controlLayer) {
        super();
        this.this$0 = controlLayer;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.this$0.mControlView, this.this$0.mShowingView);
        this.this$0.mShowingView = this.this$0.mNoneView;
        this.this$0.mMsgDispatch.msgIsScreenShotShow(false);
    }
}

/*
 * Animation-end callback that detaches mChatRoomToastView from mControlView and then sets the
 * field to null. The removal must come first because it reads that same field.
 */
package com.rallerel.player.control;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ControlLayer$59 extends AnimationUtil.BaseAnimCallBack {
    final ControlLayer this$0;

    ControlLayer$59(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.this$0.mControlView, this.this$0.mChatRoomToastView);
        this.this$0.mChatRoomToastView = null;
    }
}

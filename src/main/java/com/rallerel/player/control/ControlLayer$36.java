/*
 * When the animation ends, detaches whatever mShowingView holds from mControlView and replaces the
 * reference with mNoneView.
 */
package com.rallerel.player.control;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ControlLayer$36 extends AnimationUtil.BaseAnimCallBack {
    final ControlLayer this$0;

    ControlLayer$36(ControlLayer controlLayer) {
        super();
        this.this$0 = controlLayer;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.this$0.mControlView, this.this$0.mShowingView);
        this.this$0.mShowingView = this.this$0.mNoneView;
    }
}

/*
 * Animation-end callback that detaches mStarPointJumpToastView from mControlView of the
 * ControlLayer passed in, once the animation completes.
 */
package com.rallerel.player.control;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ControlLayer$50 extends AnimationUtil.BaseAnimCallBack {
    final ControlLayer this$0;

    ControlLayer$50(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.this$0.mControlView, this.this$0.mStarPointJumpToastView);
    }
}

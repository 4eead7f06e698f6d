/*
 * Animation-end callback that, once the animation finishes, detaches mFreeToastView from
 * mControlView of the ControlLayer given to the constructor.
 */
package com.rallerel.player.control;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ControlLayer$48 extends AnimationUtil.BaseAnimCallBack {
    final ControlLayer this$0;

    ControlLayer$48(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.this$0.mControlView, this.this$0.mFreeToastView);
    }
}

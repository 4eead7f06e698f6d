/*
 * Runnable that places and fades in the barrage bubble beside the add-barrage icon. It then sets
 * the bubble text, marks the bubble as shown and reports it. Nothing happens while
 * mBarrageBubbleBean is null.
 */
package com.rallerel.player.control;

import android.widget.RelativeLayout;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.reporter.ReportManager;

class ControlLayer$57 implements Runnable {
    final ControlLayer this$0;

    ControlLayer$57(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    public void run() {
        if (this.this$0.mControlData.mBarrageBubbleBean != null) {
            // The top margin is the frame top plus 10dp, raised by 60% of the icon height; for
            // example, top 200, 10dp = 30px and height 50 give 200 + 30 - 30 = 200. These view
            // sizes read 0 before layout.
            int marginTop = (int) (((float) (this.this$0.mRightControlFrame.getTop() + ScreenUtil.dip2px(this.this$0.mContext, 10.0f))) - (((float) this.this$0.mIvAddBarrage.getHeight()) * 0.6f));
            // The right margin is 85% of the icon width plus 20dp; for example, width 40 and 20dp
            // = 60px give 34 + 60 = 94.
            int marginRight = (int) ((((float) this.this$0.mIvAddBarrage.getWidth()) * 0.85f) + ((float) ScreenUtil.dip2px(this.this$0.mContext, 20.0f)));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.this$0.mFlBarrageBubble.getLayoutParams();
            lp.topMargin = marginTop;
            lp.rightMargin = marginRight;
            this.this$0.mFlBarrageBubble.setLayoutParams(lp);
            this.this$0.mFlBarrageBubble.startAnimation(AnimationUtil.getAlphaAnimation(0.0f, 1.0f, null));
            this.this$0.mTvBarrageBubble.setText(this.this$0.mControlData.mBarrageBubbleBean.bubble);
            this.this$0.isBarrageBubbleShowed = true;
            // Reports the bubble id through the control data, then logs a c_barragepop event for
            // v_play.
            this.this$0.mControlData.reportCreditsBubble(this.this$0.mControlData.mBarrageBubbleBean.bubble_id);
            ReportManager.getInstance().reportCv("c_barragepop", "v_play", null);
        }
    }
}

package com.rallerel.imgo.activity;

import android.view.View;
import com.rallerel.imgo.util.AnimationUtil;

/**
 * Fade-out callback. The button is VISIBLE while fading and GONE at the end.
 */
class SplashActivity$5$2 extends AnimationUtil.BaseAnimCallBack {
    final SplashActivity$5 this$1;

    SplashActivity$5$2(SplashActivity$5 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void animationStart() {
        this.this$1.this$0.btnStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void animationEnd() {
        this.this$1.this$0.btnStart.setVisibility(View.GONE);
    }
}

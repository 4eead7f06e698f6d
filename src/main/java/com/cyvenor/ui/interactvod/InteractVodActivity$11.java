package com.cyvenor.ui.interactvod;

import android.view.View;

import com.rallerel.imgo.util.AnimationUtil;

class InteractVodActivity$11 extends AnimationUtil.BaseAnimCallBack {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$11(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void animationStart() {
        super.animationStart();
        // Shows the bar as the animation starts, unless page 1 is current,
        // currentIndex is 2, or it is already visible.
        if (!(this.this$0.viewPager.getCurrentItem() == 1 || this.this$0.currentIndex == 2 || this.this$0.bottomBar.getVisibility() == View.VISIBLE)) {
            this.this$0.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}

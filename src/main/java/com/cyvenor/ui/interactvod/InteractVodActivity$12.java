package com.cyvenor.ui.interactvod;

import android.view.View;

import com.rallerel.imgo.util.AnimationUtil;

class InteractVodActivity$12 extends AnimationUtil.BaseAnimCallBack {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$12(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void animationEnd() {
        super.animationEnd();
        // Hides the bar as the animation ends, with the same page-1 and currentIndex-2
        // exceptions.
        if (!(this.this$0.viewPager.getCurrentItem() == 1 || this.this$0.currentIndex == 2 || this.this$0.bottomBar.getVisibility() == View.GONE)) {
            this.this$0.bottomBar.setVisibility(View.GONE);
        }
    }
}

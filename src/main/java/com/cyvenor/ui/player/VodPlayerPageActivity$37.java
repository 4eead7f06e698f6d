/*
 * Animation-start callback that shows the comment edit bar, unless the ViewPager is on page 1,
 * screenMode is 2, or the bar is already visible.
 */
package com.cyvenor.ui.player;

import android.view.View;

import com.rallerel.imgo.util.AnimationUtil;

class VodPlayerPageActivity$37 extends AnimationUtil.BaseAnimCallBack {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$37(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void animationStart() {
        super.animationStart();
        // viewPager and commentEditLayout are used without null checks, so both must exist when
        // the animation starts.
        if (this.this$0.viewPager.getCurrentItem() != 1 && this.this$0.screenMode != 2 && this.this$0.commentEditLayout.getVisibility() != View.VISIBLE) {
            this.this$0.commentEditLayout.setVisibility(View.VISIBLE);
        }
    }
}

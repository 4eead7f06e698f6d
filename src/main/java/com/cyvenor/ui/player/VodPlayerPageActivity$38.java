/*
 * Animation-end callback that hides the comment edit bar with GONE. It skips this when the
 * ViewPager is on page 1 or screenMode is 2, as the show callback does, and also when the bar is
 * already GONE.
 */
package com.cyvenor.ui.player;

import android.view.View;

import com.rallerel.imgo.util.AnimationUtil;

class VodPlayerPageActivity$38 extends AnimationUtil.BaseAnimCallBack {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$38(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void animationEnd() {
        super.animationEnd();
        if (this.this$0.viewPager.getCurrentItem() != 1 && this.this$0.screenMode != 2 && this.this$0.commentEditLayout.getVisibility() != View.GONE) {
            this.this$0.commentEditLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Animation-end callback that tears down the comment info float. It hides the view, then destroys
 * it and clears the field, so later code sees commentInfoView as null.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.util.AnimationUtil;

class VodPlayerPageActivity$35 extends AnimationUtil.BaseAnimCallBack {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$35(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void animationEnd() {
        super.animationEnd();
        this.this$0.hideInfoFloat(this.this$0.commentInfoView);
        if (this.this$0.commentInfoView != null) {
            this.this$0.commentInfoView.onDestroy();
            this.this$0.commentInfoView = null;
        }
    }
}

/*
 * Animation callback that removes the comment info view once its animation ends. It hides the
 * float first, then destroys the view and clears the activity's reference to it.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.util.AnimationUtil;

class InteractVodActivity$9 extends AnimationUtil.BaseAnimCallBack {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$9(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void animationEnd() {
        super.animationEnd();
        this.this$0.hideInfoFloat(this.this$0.commentInfoView);
        if (this.this$0.commentInfoView != null) {
            // onDestroy runs only after hideInfoFloat has been given the view, and setting the
            // field to null then lets later null checks treat the view as gone.
            this.this$0.commentInfoView.onDestroy();
            this.this$0.commentInfoView = null;
        }
    }
}

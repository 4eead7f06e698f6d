/*
 * Retries loading the feed from the error screen: hides the error layout (8 is View.GONE), clears
 * the end-of-list flag so loading is allowed again, and requests the list.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

class ImmersivePlayActivity$2 implements View.OnClickListener {
    final ImmersivePlayActivity this$0;

    ImmersivePlayActivity$2(ImmersivePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this.this$0.mFlError.setVisibility(8);
        this.this$0.feedListEnd = false;
        this.this$0.requestFeedList();
    }
}

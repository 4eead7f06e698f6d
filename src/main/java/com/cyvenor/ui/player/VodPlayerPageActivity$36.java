/*
 * Image-load listener for the head image. On success it clears mIvHead's resource image by setting
 * resource id 0; load errors are ignored.
 */
package com.cyvenor.ui.player;

import com.cyvenor.imagelib.listener.ImageLoadListener2;

class VodPlayerPageActivity$36 implements ImageLoadListener2 {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$36(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess() {
        this.this$0.mIvHead.setImageResource(0);
    }

    @Override
    public void onError() {
    }
}

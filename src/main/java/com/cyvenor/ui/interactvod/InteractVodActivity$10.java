/*
 * Image-load callback for the activity's head image. When a load succeeds it calls
 * setImageResource(0) on mIvHead, and when a load fails it does nothing.
 */
package com.cyvenor.ui.interactvod;

import com.cyvenor.imagelib.listener.ImageLoadListener2;

class InteractVodActivity$10 implements ImageLoadListener2 {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$10(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.cyvenor.imagelib.listener.ImageLoadListener2
    public void onSuccess() {
        // Resource id 0 names no drawable.
        this.this$0.mIvHead.setImageResource(0);
    }

    @Override // com.cyvenor.imagelib.listener.ImageLoadListener2
    public void onError() {
    }
}

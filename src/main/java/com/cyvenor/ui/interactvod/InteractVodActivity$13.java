/*
 * Runnable that asks the player info fragment to load details for the activity's current mVideoId,
 * mClipId and mPlId. If that fragment is null, running it does nothing.
 */
package com.cyvenor.ui.interactvod;

class InteractVodActivity$13 implements Runnable {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$13(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.this$0.playerInfoFragment != null) {
            this.this$0.playerInfoFragment.videoInfo(this.this$0.mVideoId, this.this$0.mClipId, this.this$0.mPlId, -1, -1);
        }
    }
}

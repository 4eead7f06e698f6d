/*
 * A task that calls Glide.get on the static application instance, which makes Glide set up its
 * singleton at the time the task runs.
 */
package com.cyvenor.ui;

import com.bumptech.glide.Glide;

class ImgoApplication$15 implements Runnable {
    final /* synthetic */ ImgoApplication this$0;

    ImgoApplication$15(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        Glide.get(ImgoApplication.sApplication);
    }
}

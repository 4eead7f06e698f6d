/*
 * Runnable that calls startPlay(false) on the outer preview view when it runs, so starting
 * playback can be deferred.
 */
package com.cyvenor.ui.channel.dynamic.view;

class DynamicFeedVideoPreviewView$2 implements Runnable {
    final DynamicFeedVideoPreviewView this$0;

    DynamicFeedVideoPreviewView$2(DynamicFeedVideoPreviewView this$0) {
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.startPlay(false);
    }
}

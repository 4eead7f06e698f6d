/*
 * Runs a control timeout: if mState is still 2, it sets it to 1 and refreshes control visibility;
 * any other state is left alone.
 */
package com.cyvenor.ui.channel.dynamic.view;

class DynamicFeedVideoPreviewView$15 implements Runnable {
    final DynamicFeedVideoPreviewView view;

    DynamicFeedVideoPreviewView$15(DynamicFeedVideoPreviewView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mState == 2) {
            view.mState = 1;
            view.refreshControlVisible();
        }
    }
}

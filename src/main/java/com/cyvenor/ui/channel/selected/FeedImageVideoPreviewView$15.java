/*
 * Moves mState from 2 to 1 and refreshes the controls; any other state is left as it is.
 */
package com.cyvenor.ui.channel.selected;

class FeedImageVideoPreviewView$15 implements Runnable{
    final FeedImageVideoPreviewView owner;
    FeedImageVideoPreviewView$15(FeedImageVideoPreviewView owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mState == 2) {
            owner.mState = 1;
            owner.refreshControlVisible();
        }
    }
}

/*
 * Handles a retry click: it hides the error view, resets the data, requests the source again and
 * only then clears errorReported.
 */
package com.cyvenor.ui.channel.selected;

import android.view.View;

class FeedImageVideoPreviewView$16 implements View.OnClickListener{

    final FeedImageVideoPreviewView owner;

    FeedImageVideoPreviewView$16(FeedImageVideoPreviewView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hideErrorView();
        owner.resetData();
        owner.requestGetSource();
        owner.errorReported = false;
    }
}

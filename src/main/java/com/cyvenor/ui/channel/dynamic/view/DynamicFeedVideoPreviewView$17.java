/*
 * Retries the preview on click: it hides the error view, resets the data and then requests the
 * play source again, in that order.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.view.View;

class DynamicFeedVideoPreviewView$17 implements View.OnClickListener {
    final DynamicFeedVideoPreviewView view;

    DynamicFeedVideoPreviewView$17(DynamicFeedVideoPreviewView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.hideErrorView();
        view.resetData();
        view.requestGetSource();
    }
}

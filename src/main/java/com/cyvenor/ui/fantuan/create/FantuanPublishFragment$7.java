/*
 * Removes the attached video on tap: clears its path, hides the video row and re-enables both the
 * photo and video buttons.
 */
package com.cyvenor.ui.fantuan.create;

import android.view.View;

class FantuanPublishFragment$7 implements View.OnClickListener {   final FantuanPublishFragment fragment;

    FantuanPublishFragment$7(FantuanPublishFragment fantuanPublishFragment) {
        this.fragment = fantuanPublishFragment;
    }

    @Override
    public void onClick(View v) {
        // With mVideoPath cleared, later publish reports no longer give from=2.
        this.fragment.mVideoPath = null;
        this.fragment.mRlVideo.setVisibility(View.GONE);
        this.fragment.enableBothPhotoAndVideo();
    }
   
}

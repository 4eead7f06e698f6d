/*
 * Tab-click handler that sends a "c_comment" CV report for "v_play" when tab 1 is clicked. The
 * report carries the video id, clip id, status 2 and the current playback position. Clicks on
 * other tabs report nothing.
 */
package com.cyvenor.ui.player;

import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.CommentCvLob;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

class VodPlayerPageActivity$42 implements SmartTabLayout.OnTabClickListener {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$42(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onTabClicked(int position) {
        if (position == 1) {
            CommentCvLob commentCvLob = new CommentCvLob();
            commentCvLob.vid = this.this$0.mVideoId;
            commentCvLob.plid = this.this$0.mClipId;
            commentCvLob.status = 2;
            // ct stays 0 unless playerFragment, mPlayerLayer and mImgoPlayer are all non-null, so
            // a missing player reports position 0.
            commentCvLob.ct = 0;
            if (!(this.this$0.playerFragment == null || this.this$0.playerFragment.mPlayerLayer == null || this.this$0.playerFragment.mPlayerLayer.mImgoPlayer == null)) {
                commentCvLob.ct = this.this$0.playerFragment.mPlayerLayer.mImgoPlayer.getCurrentPosition();
            }
            ReportManager.getInstance().reportCv("c_comment", "v_play", commentCvLob);
        }
    }
}

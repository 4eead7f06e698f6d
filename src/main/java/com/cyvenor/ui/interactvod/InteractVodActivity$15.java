/*
 * Tab-click listener that sends a "c_comment" conversion report whenever the tab at position 1 is
 * clicked. The CommentCvLob record carries the video id, the clip id as plid, and a fixed status
 * of 2.
 */
package com.cyvenor.ui.interactvod;

import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.CommentCvLob;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

class InteractVodActivity$15 implements SmartTabLayout.OnTabClickListener {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$15(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onTabClicked(int position) {
        // Clicks on any tab other than position 1 produce no report.
        if (position == 1) {
            CommentCvLob lob = new CommentCvLob();
            lob.vid = this.this$0.mVideoId;
            lob.plid = this.this$0.mClipId;
            lob.status = 2;
            // ct starts at 0 and takes the player fragment's current position only when
            // interactPlayerFragment is not null.
            lob.ct = 0;
            if (this.this$0.interactPlayerFragment != null) {
                lob.ct = this.this$0.interactPlayerFragment.getCurrentPosition();
            }
            ReportManager.getInstance().reportCv("c_comment", "v_interactPlay", lob);
        }
    }
}

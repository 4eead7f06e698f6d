/*
 * Supplies the activity's share dialog: each createShareDialog call builds a new FilmShareDialog
 * in vertical layout, carrying the activity's mVideoInfo as read at call time, not at
 * construction.
 */
package com.cyvenor.ui.player;

import com.cyvenor.share.view.BaseShareDialog;
import com.cyvenor.widget.share.FilmShareDialog;
import com.cyvenor.common.share.ShareDialogCreator;

class VodPlayerPageActivity$3 extends ShareDialogCreator {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$3(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public BaseShareDialog createShareDialog() {
        FilmShareDialog dialog = new FilmShareDialog();
        dialog.setIsVertical(true);
        dialog.setVideoInfo(this.this$0.mVideoInfo);
        return dialog;
    }
}

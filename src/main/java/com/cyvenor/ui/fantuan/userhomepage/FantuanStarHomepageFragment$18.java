/*
 * Share-dialog factory that builds a FantuanShareDialog whose exit option is visible only while
 * isFollowed is true. Choosing exit calls addOrRemoveFollow(false).
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.view.BaseShareDialog;
import com.cyvenor.ui.fantuan.utils.FantuanShareDialog;

class FantuanStarHomepageFragment$18 extends ShareDialogCreator {
    final FantuanStarHomepageFragment fragment;

    class ShareActionListener implements FantuanShareDialog.OnShareActionListener {
        ShareActionListener() {
        }

        public void onExit() {
            // Exit goes through the same toggling call the join button uses, so while following it
            // requests an unfollow. onCancel does nothing.
            FantuanStarHomepageFragment$18.this.fragment.addOrRemoveFollow(false);
        }

        public void onCancel() {
        }
    }

    FantuanStarHomepageFragment$18(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public BaseShareDialog createShareDialog() {
        FantuanShareDialog fantuanShareDialog = new FantuanShareDialog();
        fantuanShareDialog.setExitVisible(this.fragment.isFollowed);
        fantuanShareDialog.setOnShareActionListener(new ShareActionListener());
        return fantuanShareDialog;
    }
}

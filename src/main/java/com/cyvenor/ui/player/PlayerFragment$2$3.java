/*
 * Callbacks for the screenshot share dialog. isPlaying records whether the video was playing when
 * the share started, and decides whether a click or a dismissal resumes playback. For share type
 * 15 inside a VodPlayerPageActivity with a screenshot URL, it instead switches screen mode and
 * opens the send-comment fragment with that URL after a delay.
 */
package com.cyvenor.ui.player;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;

class PlayerFragment$2$3 extends ShareDialogCreator {
    /**
     * Value passed to onScreenshotShare; nothing refreshes it later.
     */
    final boolean isPlaying;
    final PlayerFragment$2 shareInterface;

    PlayerFragment$2$3(PlayerFragment$2 shareInterface, boolean isPlaying) {
        this.shareInterface = shareInterface;
        this.isPlaying = isPlaying;
    }

    @Override
    public void onShareItemClick(final Context context, int shareType, final ShareInfo shareInfo) {
        super.onShareItemClick(context, shareType, shareInfo);
        if (201 == shareType) {
            if (this.isPlaying) {
                this.shareInterface.fragment.resumePlay();
            }
        } else if (15 == shareType) {
            // Every link of the chain is checked up front, because the delayed task reads
            // shareInfo.mScreenshot.url again when it runs 500 ms later.
            if ((this.shareInterface.fragment.mActivity instanceof VodPlayerPageActivity) && shareInfo != null && shareInfo.mScreenshot != null && !TextUtils.isEmpty(shareInfo.mScreenshot.url)) {
                this.shareInterface.fragment.mPlayerLayer.mFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // changeFullScreen runs before popSendCommentFragment; the vid and
                        // screenshot URL come from the clicked share info.
                        shareInterface.fragment.playerCenter.changeFullScreen();
                        ((VodPlayerPageActivity) shareInterface.fragment.mActivity).popSendCommentFragment(shareInfo.vid, shareInfo.mScreenshot.url, false);
                    }
                }, 500);
            }
        } else if (1 == shareType || 0 == shareType || 4 == shareType || 2 == shareType) {
            // These types resume just as type 201 does; any other type leaves playback untouched
            // until the dialog is dismissed.
            if (this.isPlaying) {
                this.shareInterface.fragment.resumePlay();
            }
        }
    }

    @Override
    public void onShareDismiss(Context context, ShareInfo shareInfo) {
        super.onShareDismiss(context, shareInfo);
        // A video that was paused when sharing started stays paused after the dialog closes.
        if (this.isPlaying) {
            this.shareInterface.fragment.resumePlay();
        }
    }
}

/*
 * Callbacks for the screen-recording share dialog. Unlike the screenshot variant, it resumes
 * playback without checking the earlier playback state: on dismissal and on clicks of types 201, 0
 * to 4 and 12. Type 202 flags a restart of screen recording and shows the recording view again.
 * Type 15 opens the send-comment fragment with the GIF URL after a 500 ms delay.
 */
package com.cyvenor.ui.player;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;

class PlayerFragment$2$4 extends ShareDialogCreator {
    final PlayerFragment$2 shareInterface;

    PlayerFragment$2$4(PlayerFragment$2 shareInterface) {
        this.shareInterface = shareInterface;
    }

    @Override
    public void onShareItemClick(final Context context, int shareType, final ShareInfo shareInfo) {
        super.onShareItemClick(context, shareType, shareInfo);
        if (201 == shareType) {
            this.shareInterface.fragment.resumePlay();
        } else if (202 == shareType) {
            // The restart flag is set first and the recording view is shown next; playback is not
            // resumed on this path.
            this.shareInterface.fragment.mControlLayer.mControlData.isRestartScreenRecord = true;
            this.shareInterface.fragment.mControlLayer.showScreenRecordView();
        } else if (15 == shareType) {
            // An absent or empty screenShotGifUrl makes this click do nothing further.
            if ((this.shareInterface.fragment.mActivity instanceof VodPlayerPageActivity) && shareInfo != null && !TextUtils.isEmpty(shareInfo.screenShotGifUrl)) {
                this.shareInterface.fragment.mPlayerLayer.mFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same order as the screenshot variant: screen mode changes first, then
                        // the comment fragment opens with the vid and GIF URL.
                        shareInterface.fragment.playerCenter.changeFullScreen();
                        ((VodPlayerPageActivity) shareInterface.fragment.mActivity).popSendCommentFragment(shareInfo.vid, shareInfo.screenShotGifUrl, false);
                    }
                }, 500);
            }
        } else if (1 == shareType || 0 == shareType || 3 == shareType || 4 == shareType || 2 == shareType || 12 == shareType) {
            this.shareInterface.fragment.resumePlay();
        }
    }

    @Override
    public void onShareDismiss(Context context, ShareInfo shareInfo) {
        super.onShareDismiss(context, shareInfo);
        // Resumes on every dismissal, whatever the playback state was when sharing started.
        this.shareInterface.fragment.resumePlay();
    }
}

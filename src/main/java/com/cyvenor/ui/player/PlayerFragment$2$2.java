/*
 * Dismiss callback for the fully populated film share. After the base handling it resumes playback
 * through the control layer, unless the player data's isReplayShow flag is set.
 */
package com.cyvenor.ui.player;

import android.content.Context;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;

class PlayerFragment$2$2 extends ShareDialogCreator {
    final PlayerFragment$2 shareInterface;

    PlayerFragment$2$2(PlayerFragment$2 shareInterface) {
        this.shareInterface = shareInterface;
    }

    @Override
    public void onShareDismiss(Context context, ShareInfo shareInfo) {
        super.onShareDismiss(context, shareInfo);
        // When isReplayShow is set, the dismissal leaves playback as it is.
        if (!this.shareInterface.fragment.mPlayerLayer.mPlayerData.isReplayShow) {
            this.shareInterface.fragment.mControlLayer.mMsgDispatch.msgPlay();
        }
    }
}

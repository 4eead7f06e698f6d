/*
 * Share-dialog creator for the film share path that filmShareBody takes when the FilmShareManager
 * bean has shareType 2. It supplies a FilmShareDialog given the fragment's video info, and resumes
 * playback through the control layer once the dialog closes.
 */
package com.cyvenor.ui.player;

import android.content.Context;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.view.BaseShareDialog;
import com.cyvenor.widget.share.FilmShareDialog;

class PlayerFragment$2$1 extends ShareDialogCreator {
    final PlayerFragment$2 shareInterface;

    PlayerFragment$2$1(PlayerFragment$2 shareInterface) {
        this.shareInterface = shareInterface;
    }

    @Override
    public BaseShareDialog createShareDialog() {
        FilmShareDialog mFilmShareDialog = new FilmShareDialog();
        mFilmShareDialog.setVideoInfo(this.shareInterface.fragment.mVideoInfo);
        return mFilmShareDialog;
    }

    @Override
    public void onShareDismiss(Context context, ShareInfo shareInfo) {
        // The base dismiss handling runs first; msgPlay then resumes with no check on the earlier
        // playback state.
        super.onShareDismiss(context, shareInfo);
        this.shareInterface.fragment.mControlLayer.mMsgDispatch.msgPlay();
    }
}

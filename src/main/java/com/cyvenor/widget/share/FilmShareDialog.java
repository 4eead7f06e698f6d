package com.cyvenor.widget.share;

import com.rallerel.player.bean.PlayerInfoEntity;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.view.ShareHalfScreenDialog;

/**
 * The share panel of a film (film share info with shareType 2): the standard panel, sharing the
 * video's own share info, in portrait form when asked.
 */
public class FilmShareDialog extends ShareHalfScreenDialog {

    private boolean mVertical;

    public void setIsVertical(boolean vertical) {
        mVertical = vertical;
        if (shareInfo != null) {
            shareInfo.setVertical(vertical);
        }
    }

    /** Shares the video's share info (title, picture, link) with its ids. */
    public void setVideoInfo(PlayerInfoEntity.VideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.shareInfo == null) {
            return;
        }
        PlayerInfoEntity.VideoInfo.ShareInfo info = videoInfo.shareInfo;
        ShareInfo share = new ShareInfo(info.image, info.title, info.url, info.desc,
                videoInfo.videoId, videoInfo.clipId, videoInfo.plId);
        share.setVertical(mVertical);
        setShareInfo(share);
    }
}

package com.cyvenor.noah.compc_play.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.media.VideoInfo;

/**
 * Makes a video's share link (the list's share page with the video's id) and shares the video
 * through the host.
 */
public class ShareUrlBuilder {

    /** The share url with the video's id, unless it names one already. */
    public String build(Context context, String shareUrl, String vid) {
        if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(vid)) {
            return shareUrl;
        }
        Uri uri = Uri.parse(shareUrl);
        if (uri.isOpaque() || uri.getQueryParameter("vid") != null) {
            return shareUrl;
        }
        return uri.buildUpon().appendQueryParameter("vid", vid).build().toString();
    }

    /** Shares the video through the host's share handler; a video without share info is not shared. */
    public void share(Activity activity, VideoInfo videoInfo) {
        ShareInfo shareInfo = videoInfo == null ? null : videoInfo.getShareInfo();
        if (shareInfo == null) {
            return;
        }
        shareInfo.setShareUrl(build(activity, shareInfo.getShareUrl(), videoInfo.getVid()));
        shareInfo.setVideoInfo(videoInfo);
        PlayListManager.getInstance().share(activity, shareInfo);
    }
}

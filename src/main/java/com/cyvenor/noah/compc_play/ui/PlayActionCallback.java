package com.cyvenor.noah.compc_play.ui;

import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.media.VideoInfo;

/**
 * What a played video's info layer hands to its list: open the comments (at a comment, or with the
 * input open), share the video, open its owner's page.
 */
public interface PlayActionCallback {
    void openComments(VideoInfo videoInfo, boolean showInput, CommentModule comment);

    void share(ShareInfo shareInfo);

    void openOwnerPage(VideoInfo videoInfo);
}

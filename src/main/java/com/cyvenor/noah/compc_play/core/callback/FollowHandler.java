package com.cyvenor.noah.compc_play.core.callback;

import android.app.Activity;
import android.content.Context;

/**
 * The host app's pages for follows and people: the follow detail, a user's home page, the long-video
 * player, and whether the user may follow (a bound phone).
 */
public interface FollowHandler {
    void openFollowDetail(Activity activity);

    boolean checkCanFollow(Context context);

    void openPersonalHomePage(Context context, String uuid);

    void openVideoPlayer(Activity activity, String detailId, int millis, String sourceId);

    void setNoticeEnabled(boolean enabled);

    void notifyPageChanged(String prePageId, String curPageId);
}

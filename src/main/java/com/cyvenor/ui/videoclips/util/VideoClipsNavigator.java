package com.cyvenor.ui.videoclips.util;

import android.content.Context;
import android.content.Intent;

import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.util.PreferenceUtils;
import com.cyvenor.event.FollowEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;

/**
 * Where the short-video players lead (the owner's page, home) and what they hand back to the list
 * they were opened from (where playing stopped); also when the tip about playing over a mobile
 * network is due again.
 */
public class VideoClipsNavigator {
    /** The mobile-network tip is asked again a day after it was last answered. */
    private static final long NON_WIFI_TIP_INTERVAL = 24 * 60 * 60 * 1000L;
    /** The follow event that tells a list the player's last position and page. */
    private static final int EVENT_PLAY_POSITION = 6;

    private VideoClipsNavigator() {
    }

    /** Whether the tip is due: never answered (a negative time) or answered over a day ago. */
    public static boolean isExpired(long lastShowTime) {
        return lastShowTime < 0 || System.currentTimeMillis() - lastShowTime > NON_WIFI_TIP_INTERVAL;
    }

    public static boolean shouldAskNonWifi(long lastShowTime) {
        return isExpired(lastShowTime);
    }

    /** The recommend feed goes on from the video the player stopped at, on the page it reached. */
    public static void saveRecommend(VideoClipsBaseEntity entity, int pageNum) {
        sendPosition(entity == null ? 0 : entity.getRecommendPosition(), pageNum);
    }

    /** The challenge's grid goes on from the position the player stopped at, on the page it reached. */
    public static void saveActivity(int position, int pageNum) {
        sendPosition(position, pageNum);
    }

    private static void sendPosition(int position, int pageNum) {
        FollowEvent event = new FollowEvent(EVENT_PLAY_POSITION);
        event.position = position;
        event.pageNum = pageNum;
        EventBusManager.notifyCommonEvent(event);
    }

    /** The user has followed someone from a player: the follow notice is no longer shown. */
    public static void recordFollow() {
        PreferenceUtils.put("notice_videoclips_follow", true);
    }

    public static void openProfile(Context context, String from, String uuid) {
        FantuanUserHomepageActivity.startHomepageDefault(context, uuid, 1, from);
    }

    public static void openHome() {
        Context context = ImgoApplication.getContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}

package com.cyvenor.noah.pro_framework.medium.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.noah.module_main.ActivityTagsActivity;
import com.cyvenor.noah.module_main.FilmPlayerActivity;
import com.cyvenor.noah.module_main.FollowActivity;
import com.cyvenor.noah.module_main.MangoListActivity;
import com.cyvenor.noah.module_main.MineFansListActivity;
import com.cyvenor.noah.module_main.MineFollowListActivity;
import com.cyvenor.noah.module_main.MusicCollectionActivity;
import com.cyvenor.noah.module_main.NewsActivity;
import com.cyvenor.noah.module_main.ReportActivity;
import com.cyvenor.noah.module_main.SearchActivity;
import com.cyvenor.noah.module_main.VideosActivity;
import com.cyvenor.noah.module_main.ui.ranking.RankingUpperActivity;
import com.cyvenor.noah.toolslib.cache.CacheUtils;

/**
 * Opens the short-video module's pages with the extras each of them reads: the player list
 * (VideosActivity: a list handed over as JSON, or one video by vid), an activity (topic) page, a
 * music page, a tag's list, the popularity ranking, search, the message center, follows and fans,
 * a film and the report page.
 */
public final class MediumApi {
    /** A player list of one video, found by its vid (VideosActivity's default). */
    private static final int TYPE_SINGLE_VIDEO = 6;
    /** The videos of an activity (topic). */
    private static final int TYPE_ACTIVITY = 5;
    /** One episode of a series, found by its vid. */
    private static final int TYPE_EPISODE = 10;
    /** The video of a message, opened at one of its comments (the list's "special first page"). */
    private static final int TYPE_COMMENT = 11;

    private MediumApi() {
    }

    /** Nothing to prepare: each page is opened on demand. */
    public static void init() {
    }

    /**
     * A player list over the given videos (JSON of VideoInfo), starting at position; type says
     * what the list is (search, film, activity ...), so that its next pages load the same way.
     */
    public static void openVideoList(String videosJson, int type, int page, String id, int position, String fpn, String fpid) {
        CacheUtils.setCacheData(videosJson);
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putInt("page", page);
        extras.putString("id", id);
        extras.putInt("position", position);
        extras.putString("fpn", fpn);
        extras.putString("fpid", fpid);
        start(VideosActivity.class, extras);
    }

    public static void openPlayer(String videosJson, int type, int page, String id, int position, String fpn, String fpid) {
        openVideoList(videosJson, type, page, id, position, fpn, fpid);
    }

    public static void openPlayList(String videosJson, int type, int page, String id, int position, String fpn, String fpid) {
        openVideoList(videosJson, type, page, id, position, fpn, fpid);
    }

    public static void openVideoPage(String vid, String fpn, String fpid) {
        Bundle extras = videoExtras(TYPE_SINGLE_VIDEO, vid, fpn, fpid);
        start(VideosActivity.class, extras);
    }

    public static void openVideo(String vid, String fpn, String fpid) {
        openVideoPage(vid, fpn, fpid);
    }

    public static void playVideo(String vid, String fpn, String fpid) {
        openVideoPage(vid, fpn, fpid);
    }

    public static void jumpToVideo(String vid, String fpn, String fpid) {
        openVideoPage(vid, fpn, fpid);
    }

    /** A player list of the given type around one video; id names the list the video is in. */
    public static void jumpToPlayer(int type, String vid, String id, String fpn, String fpid) {
        Bundle extras = videoExtras(type, vid, fpn, fpid);
        extras.putString("id", id);
        start(VideosActivity.class, extras);
    }

    public static void openEpisodeVideo(String vid, String episodeType, String fpn, String fpid) {
        Bundle extras = videoExtras(TYPE_EPISODE, vid, fpn, fpid);
        extras.putString("id", episodeType);
        start(VideosActivity.class, extras);
    }

    /** A video with one of its comments opened. */
    public static void openComment(String vid, String commentId) {
        Bundle extras = videoExtras(TYPE_COMMENT, vid, "", "");
        extras.putString("commentId", commentId);
        start(VideosActivity.class, extras);
    }

    /** A creator's videos in an activity, where the user supports (likes) them. */
    public static void openSupportPage(String aid, String uuid) {
        Bundle extras = new Bundle();
        extras.putInt("type", TYPE_ACTIVITY);
        extras.putString("id", aid);
        extras.putString("aid", aid);
        extras.putString("uuid", uuid);
        start(VideosActivity.class, extras);
    }

    public static void openActivityPage(String aid) {
        Bundle extras = new Bundle();
        extras.putString("aid", aid);
        start(ActivityTagsActivity.class, extras);
    }

    public static void openActivity(String aid) {
        openActivityPage(aid);
    }

    public static void openAlbum(String aid) {
        openActivityPage(aid);
    }

    public static void openMusicPage(String mid) {
        Bundle extras = new Bundle();
        extras.putString("mid", mid);
        start(MusicCollectionActivity.class, extras);
    }

    public static void openMusic(String mid) {
        openMusicPage(mid);
    }

    public static void openTagList(String tagId, String title) {
        Bundle extras = new Bundle();
        extras.putString("tagId", tagId);
        extras.putString("title", title);
        start(MangoListActivity.class, extras);
    }

    public static void openRankingList(String rankId) {
        Bundle extras = new Bundle();
        extras.putString("rankID", rankId);
        start(RankingUpperActivity.class, extras);
    }

    public static void openSearch(String keyword) {
        Bundle extras = new Bundle();
        extras.putString("kw", keyword);
        start(SearchActivity.class, extras);
    }

    public static void openMessageCenter() {
        start(NewsActivity.class, null);
    }

    public static void openFollowPage() {
        start(FollowActivity.class, null);
    }

    public static void openFansPage() {
        start(MineFansListActivity.class, null);
    }

    /** The users the signed-in user follows, from the follow feed's "more". */
    public static void showMoreUsers() {
        start(MineFollowListActivity.class, null);
    }

    public static void playFilm(String vid, String fpn) {
        Bundle extras = new Bundle();
        extras.putString("vid", vid);
        extras.putString("fpn", fpn);
        start(FilmPlayerActivity.class, extras);
    }

    /** Reports a video (vid) or a user (uid). */
    public static void report(String vid, String uid) {
        Bundle extras = new Bundle();
        extras.putString("vid", vid);
        extras.putString("uid", uid);
        start(ReportActivity.class, extras);
    }

    private static Bundle videoExtras(int type, String vid, String fpn, String fpid) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putString("vid", vid);
        extras.putString("fpn", fpn);
        extras.putString("fpid", fpid);
        return extras;
    }

    private static void start(Class<?> page, Bundle extras) {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

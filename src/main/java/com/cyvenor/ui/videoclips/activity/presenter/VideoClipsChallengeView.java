package com.cyvenor.ui.videoclips.activity.presenter;

import com.cyvenor.ui.videoclips.bean.ActivityApkEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsActivityDetailEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;

import java.util.List;

/**
 * The challenge page as its presenter sees it: the activity's head, its pages of videos, the follow
 * of its owner and the companion app's download guide.
 */
public interface VideoClipsChallengeView {

    void showDetail(VideoClipsActivityDetailEntity.DataBean dataBean);

    void onListLoaded(List<VideoClipsBaseEntity> videoClipsBaseEntities);

    void appendList(List<VideoClipsBaseEntity> videoClipsBaseEntities);

    /** 1: the list's request has ended without videos (failed or empty). */
    void onLoadStatus(int status);

    void onFollowed();

    void handleApk(ActivityApkEntity apkEntity);
}

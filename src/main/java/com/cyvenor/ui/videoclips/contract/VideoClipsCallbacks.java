package com.cyvenor.ui.videoclips.contract;

import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;

import java.util.List;

/**
 * What the older short-video presenter tells its screens.
 */
public interface VideoClipsCallbacks {

    /** The related-videos screen: its list, the head video, comments, play addresses and results. */
    interface RelatedCallback {
        void restorePlayerPosition();

        void onRecommendListLoaded(List<VideoClipsEntity> videoClipsEntities);

        void onMoreRecommendLoaded(List<VideoClipsEntity> videoClipsEntities);

        void onVideoDetailLoaded(VideoClipsEntity videoClipsEntity);

        void onCommentsRefreshed(VideoClipsCommentEntity.DataBean result);

        void onCommentsLoadedMore(VideoClipsCommentEntity.DataBean result);

        void onCommentRepliesRefreshed(List<CommentListBean> result);

        void onCommentRepliesLoadedMore(List<CommentListBean> result);

        /** action: 0 follow of the video in view, 1 praise, 2 follow, 3 comment praise, 4 reply praise, 5 praise in the player. */
        void onActionResult(int action, int position);

        void onVideoDisliked(int position);

        /** 3 and 5: comments or replies ended; 7: the detail failed; 8: no more videos. */
        void onLoadStatusChanged(int code);

        void onPlaySourceCached(VideoClipsPlayerBean url);

        void onPlaySourceLoaded(VideoClipsPlayerBean url);
    }

    /** The recommend list: its pages, the notice over it, dislikes, play addresses and load results. */
    interface VideoClipsView {
        void onVideoDisliked(int position);

        void onMoreVideosLoaded(List<VideoClipsEntity> list);

        void onRelatedVideosLoaded(List<VideoClipsEntity> list);

        void onNoticeUpdated(boolean isFreshLoad, String text);

        void cachePlayBean(VideoClipsPlayerBean bean);

        void onPlayBeanChanged(VideoClipsPlayerBean bean);

        /** action 1: a praise ended on the row arg1. */
        void onItemAction(int action, int arg1);

        /** 0: a load ended; 1: no more videos. */
        void onLoadStatusChanged(int status);
    }
}

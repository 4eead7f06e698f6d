package com.cyvenor.ui.videoclips.detailPlay.presenter;

import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;

import java.util.List;

/**
 * The short-video detail player as its presenter sees it.
 */
public interface DetailView {

    /** The first page of videos. */
    void onEntitiesLoaded(List<VideoClipsBaseEntity> baseEntities);

    /** A later page of videos. */
    void onMoreEntitiesLoaded(List<VideoClipsBaseEntity> baseEntities);

    /** A video's or comment's state changed: 0 follow, 1 like, 2 a reply's like, 3 a comment's like. */
    void onItemUpdate(int type, int position);

    /** 0 no data, 1 no more videos, 2/3 no more comments, 4/5 no more replies. */
    void showLoadMessage(int type);

    /** The first page of a video's comments. */
    void onCommentLoaded(VideoClipsCommentEntity.DataBean comment);

    /** A later page of a video's comments. */
    void onReplyLoaded(VideoClipsCommentEntity.DataBean reply);

    /** The first page of a comment's replies. */
    void onCommentsLoaded(List<CommentListBean> comments);

    /** A later page of a comment's replies. */
    void onRepliesLoaded(List<CommentListBean> comments);

    /** The play address of the video to play now. */
    void onPlayerBeanLoaded(VideoClipsPlayerBean playerBean);

    /** The play address of a video to play later (the next page's). */
    void cachePlayerBean(VideoClipsPlayerBean playerBean);

    /** The video at the position is disliked: it goes. */
    void onDissLike(int position);
}

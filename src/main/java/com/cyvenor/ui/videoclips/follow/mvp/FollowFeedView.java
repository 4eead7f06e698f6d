package com.cyvenor.ui.videoclips.follow.mvp;

import com.rallerel.player.bean.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.ui.videoclips.bean.FollowBaseEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;
import com.cyvenor.ui.videoclips.bean.VideoClipsReportReasonEntity;

import java.util.List;

/**
 * What the short videos' follow feed presenter hands its screen: the feed's pages, the report
 * reasons, likes, comments and replies, and each video's play address.
 */
public interface FollowFeedView {

    void onFeedListLoaded(List<FollowBaseEntity> dataSet);

    void onMoreFeedListLoaded(List<FollowBaseEntity> dataSet);

    void onFeedListFailed(int code);

    void onVideoReportReasonsLoaded(List<VideoClipsReportReasonEntity.Databean.Reason> list);

    void onCommentReportReasonsLoaded(List<VideoClipsReportReasonEntity.Databean.Reason> list);

    void onPraiseChanged(int praiseCount, int position);

    void onCommentSent(VideoClipsCommentEntity.DataBean dataBean);

    void onReplySent(VideoClipsCommentEntity.DataBean dataBean);

    void onCommentListLoaded(List<CommentListBean> list);

    void onMoreCommentListLoaded(List<CommentListBean> list);

    /** The play address asked for to play now. */
    void onPlayerBeanReady(VideoClipsPlayerBean playerBean);

    /** The play address asked for to keep. */
    void onPlayerBeanUpdated(VideoClipsPlayerBean playerBean);

    void onPlayerBeanFailed();

    /** The answer held no play address. */
    void onPlayerBeanEmpty();
}

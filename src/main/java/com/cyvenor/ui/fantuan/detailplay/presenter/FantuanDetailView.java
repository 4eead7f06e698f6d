package com.cyvenor.ui.fantuan.detailplay.presenter;

import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.rallerel.player.bean.CommentEntity;

import java.util.List;

/**
 * What FantuanDetailPresenter hands to its screen (FantuanDetailPlayActivity): the video, comment
 * and reply lists, item changes, notices and the video to play.
 */
public interface FantuanDetailView {

    void resetDetailData(List<FeedListBean> dataList);

    void appendDetailData(List<FeedListBean> extraList);

    void onDataChanged(int dataType, int position);

    void onNotifyMessage(int msgCode);

    void setCommentData(CommentEntity.Data data);

    void appendCommentData(CommentEntity.Data data);

    void setReplyData(List<CommentEntity.Data.Comment> commentList);

    void appendReplyData(List<CommentEntity.Data.Comment> commentList);

    void playFeed(FeedListBean feed);

    void playVideo(String videoId);
}

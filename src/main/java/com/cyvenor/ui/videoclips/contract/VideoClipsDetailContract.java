package com.cyvenor.ui.videoclips.contract;

import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.net.entity.VideoClipsCommentReplyEntity;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;

import java.util.List;

/**
 * What the short-video detail presenter tells its screen (videoclips.VideoClipsDetailActivity).
 */
public interface VideoClipsDetailContract {

    interface VideoClipsDetailCallback {
        void playNextVideo();

        void onRelatedVideos(List<VideoClipsEntity> relatedVideos);

        /** A further page of recommendations, shown after those in view. */
        void onMoreRelatedVideos(List<VideoClipsEntity> videos);

        void onVideoDetailLoaded(VideoClipsEntity curVideo);

        /** The first page of the video's comments. */
        void onCommentLoaded(VideoClipsCommentEntity.DataBean data);

        /** A further page of the video's comments. */
        void onCommentPosted(VideoClipsCommentEntity.DataBean data);

        /** The first page of a comment's replies. */
        void onReplyLoaded(VideoClipsCommentReplyEntity.DataBean data);

        /** A further page of a comment's replies. */
        void onCommentListLoaded(List<CommentListBean> comments);

        /** A comment sent as a reply to commentId (null: to the video) was taken under the id msg. */
        void onCommentSubmitted(String commentId, String msg);

        /** action: 0 follow of the video in view, 1 praise, 2 follow, 3 comment praise, 4 reply praise. */
        void onActionResult(int action, int result);

        /** A play address fetched to keep. */
        void onPlayRecord(VideoClipsPlayerBean playeBean);

        /** A play address fetched to play now. */
        void onPlayBeanSelected(VideoClipsPlayerBean playBean);

        /** 2: the detail failed; 4: no more comments; 6: no more replies; 7: no related videos; 8: no more videos. */
        void onMessageCode(int messageCode);
    }
}

/*
 * Callbacks the comment screen's view implements to get the results of posting a comment, paging
 * the list, upvoting and loading the score distribution, each with a success and a failure path.
 */
package com.talvibex.reconfiguration.activity.details.comment;

import com.talvibex.reconfiguration.activity.details.bean.CommentResponse;
import com.talvibex.reconfiguration.activity.details.bean.CommentScoreRateBean;
import com.talvibex.reconfiguration.activity.details.bean.CommentUpBean;
import com.talvibex.reconfiguration.base.IBaseView;

public interface CommentView extends IBaseView {
    void onCommentSuccess(long commentId);

    void onCommentFailed(int errorID, String errorMessage);

    void onRequestCommentListSuccess(CommentResponse commentResponse);

    /**
     * Signals that paging reached the end, as distinct from a failed request.
     */
    void onNoMoreComment();

    void onRequestCommentListFailed(int errorID, String errorMessage);

    void onRequestUpSuccess(CommentUpBean upBean, int position);

    void onRequestUpFailed(int errorCode, String errorMsg);

    /**
     * Carries the commentId so the view can match the cancelled upvote to its comment.
     */
    void onRequestUpCancel(int errorCode, String errorMsg, long commentId);

    void onRequestScoreRateSuccess(CommentScoreRateBean commentScoreRate);

    void onRequestScoreRateFailed(int errorCode, String message);
}

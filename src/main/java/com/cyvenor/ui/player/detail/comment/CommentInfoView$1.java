/*
 * Handles a click on the comment shown in the detail view. It first hands the comment and its top
 * replies to the view's callback, when one is set, and then reports the click through
 * CommentReportHelper. The report's query string starts from a fixed prefix and, for comments
 * whose sourceType is "2", gains the comment's third-party parameters, a source tag and an id.
 */
package com.cyvenor.ui.player.detail.comment;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.utils.CommentReportHelper;

class CommentInfoView$1 implements View.OnClickListener {
    final CommentInfoView infoView;

    CommentInfoView$1(CommentInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onClick(View view) {
        // The callback runs before the report, so a null callback still leaves the click reported.
        if(this.infoView.callback != null) {
            this.infoView.callback.onCommentClick(this.infoView.mComment, this.infoView.getTopReplyList());
        }

        CommentEntity.Data.Comment comment = this.infoView.mComment;

        StringBuilder builder;
        // Only comments with sourceType "2" get the extra parameters. For example, thirdParams
        // "a=1" and thirdSourceId "x" give "idx=12&result=0&form=&topicid=&a=1&source=2&dyid=x".
        if(comment != null && "2".equals(this.infoView.mComment.sourceType)) {
            builder = new StringBuilder();
            builder.append("idx=12&result=0&form=&topicid=");
            if(!TextUtils.isEmpty(this.infoView.mComment.thirdParams)) {
                builder.append("&").append(this.infoView.mComment.thirdParams);
            }

            // The substring checks keep a key that thirdParams already carries from being added a
            // second time.
            if(builder.indexOf("source=") < 0) {
                builder.append("&").append("source=2");
            }

            if(!TextUtils.isEmpty(this.infoView.mComment.thirdSourceId) && builder.indexOf("dyid=") < 0) {
                builder.append("&").append("dyid=").append(this.infoView.mComment.thirdSourceId);
            }

            CommentReportHelper.reportClick("2", builder.toString(), this.infoView.enter);
        } else {
            builder = new StringBuilder();
            builder.append("idx=12&result=0&form=&topicid=");
            CommentReportHelper.reportClick("2", builder.toString(), this.infoView.enter);
        }

    }
}

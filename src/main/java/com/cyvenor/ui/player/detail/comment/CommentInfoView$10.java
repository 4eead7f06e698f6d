/*
 * Receives one page of reply comments for the detail view and merges it into the view's shared
 * lists. A successful, non-empty page updates the paging cursor, formats the replies, appends them
 * to topComments and refreshes praise state. onPostExecute then ends any pull-to-refresh and
 * clears isReq. It rebuilds commentList from topComments, redraws the adapter and repositions the
 * list.
 */
package com.cyvenor.ui.player.detail.comment;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.task.http.HttpResponseObject;

class CommentInfoView$10 extends ImgoHttpCallBack<CommentEntity.Data> {
    final CommentInfoView infoView;

    CommentInfoView$10(CommentInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void previewCache(CommentEntity.Data data) {
    }

    @Override
    public void success(CommentEntity.Data data) {
        // An empty or null page leaves cursor and topComments untouched, so the next request
        // reuses the old cursor.
        if(data != null && data.list != null && data.list.size() > 0) {
            this.infoView.cursor = String.valueOf(data.cursor);
            this.infoView.formatCommentContent(data.list);
            this.infoView.topComments.addAll(data.list);
            this.infoView.handlerPraiseStatus();
        }

    }

    @Override
    public void failed(@Nullable CommentEntity.Data data, int httpStatus, int code, @Nullable String msg, @Nullable Throwable throwable) {
        super.failed(data, httpStatus, code, msg, throwable);
        // The server message is toasted only for codes other than 200.
        if(code != 200) {
            ToastUtil.showToastShort(msg);
        }

    }

    @Override
    public void onPostExecute(HttpResponseObject responseObject, Object result, Throwable throwable) {
        super.onPostExecute(responseObject, result, throwable);
        if(this.infoView.refreshLayout.isRefreshing()) {
            this.infoView.refreshLayout.refreshComplete();
        }

        this.infoView.isReq = false;
        // commentList is fully replaced by topComments, so it mirrors everything loaded so far
        // rather than just this page.
        if(this.infoView.commentList.size() > 0) {
            this.infoView.commentList.clear();
        }

        this.infoView.commentList.addAll(this.infoView.topComments);
        this.infoView.adapter.notifyDataSetChanged();
        this.infoView.locationComment();
    }
}

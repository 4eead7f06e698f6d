/*
 * Turns a page of comments into list rows and handles the end of the request. success stores the
 * paging cursor and caches the comments. It appends one FantuanRecommendItem per comment to the
 * fragment's mDataList, plus a single end marker (item type -2000) once paging runs out. failed
 * resets the cursor and reports the error. onPostExecute pushes mDataList into feedAdapter and may
 * scroll once, using flags that other callbacks set on the shared fragment.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;

class CommentListCallback extends ImgoHttpCallBack<CommentEntity.Data> {
    final FantuanDetailFragment fragment;

    CommentListCallback(FantuanDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(CommentEntity.Data data) {
        // A null response resets the cursor to 0, the same as a failure does.
        fragment.commentCursor = (data == null) ? 0 : data.cursor;

        if (data == null || data.list == null) {
            return;
        }

        //加载更多的评论请求成功返回时，数据为0
        int commentLoadMoreCount = 0;
        // An empty page while rows are already shown ends paging here: the end marker is appended
        // and nothing is formatted or cached. feedDetailRequested stops the marker from being
        // added again while it stays set. An empty page that misses this test still falls through
        // to the page-size check below.
        if (data.list.size() == commentLoadMoreCount && fragment.feedAdapter != null && fragment.feedAdapter.getCount() > 0
                && !fragment.feedDetailRequested) {
            fragment.feedDetailRequested = true;
            final FantuanRecommendItem loadMoreItem = new FantuanRecommendItem("", -2000);
            fragment.mDataList.add(loadMoreItem);
            return;
        }

        fragment.formatCommentContent(data.list);

        CommentCacheUtil.cacheComments(ImgoApplication.getContext(), data.list);

        for (int i = 0; i < data.list.size(); i++) {
            CommentEntity.Data.Comment comment = data.list.get(i);
            FantuanRecommendItem recommendItem = new FantuanRecommendItem(comment);
            fragment.mDataList.add(recommendItem);
            // Only the first comment of a page can set these indexes, and only while they are
            // still -1, so they keep the row position of the first comment that ever arrived.
            if (i == 0 && fragment.topCommentIndex == -1) {
                fragment.topCommentIndex = fragment.mDataList.indexOf(recommendItem);
            }
            if (i == 0 && fragment.topAllCommentIndex == -1) {
                fragment.topAllCommentIndex = fragment.mDataList.indexOf(recommendItem);
            }
        }

        //加载更多的评论请求成功返回时，数据少于每页评论的数据
        if (data.list.size() < data.pageSize && !fragment.feedDetailRequested) {
            fragment.feedDetailRequested = true;
            final FantuanRecommendItem loadMoreItem = new FantuanRecommendItem("", -2000);
            fragment.mDataList.add(loadMoreItem);
        }
    }

    @Override
    public void previewCache(CommentEntity.Data data) {
    }

    @Override
    public void failed(@Nullable CommentEntity.Data object, int errCode, int interErrCode, @Nullable String errMsg, @Nullable Throwable tr) {
        super.failed(object, errCode, interErrCode, errMsg, tr);

        String url = null;
        // url stays null when there is no trace object, and the report is still sent.
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }

        // With no rows and no feed loaded, nothing is on screen, so this is reported as a view
        // error rather than a request error.
        if (fragment.mDataList.size() == 0 && fragment.feedBean == null) {
            UEECReportEvent.createEvent().reportURlViewError(errMsg, url, String.valueOf(interErrCode), String.valueOf(errCode));
        } else {
            UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(interErrCode), String.valueOf(errCode));
        }

        fragment.commentCursor = 0;

        if (!TextUtils.isEmpty(errMsg)) {
            FantuanToast.showToastShort(errMsg);
        }
    }

    @Override
    public void onPostExecute(HttpResponseObject preViewResultData, Object resultData, Throwable error) {
        super.onPostExecute(preViewResultData, resultData, error);
        // The spinner is stopped only if a pull-to-refresh is showing.
        if (fragment.mPtrFrameLayout.isRefreshing()) {
            fragment.mPtrFrameLayout.refreshComplete();
        }
        fragment.feedAdapter.setData(fragment.mDataList);
        fragment.feedAdapter.notifyDataSetChanged();

        // At most one locate step runs. autoPlayEnabled wins over needLocateTopComment, and each
        // flag is cleared after use so it acts only once.
        if (fragment.autoPlayEnabled) {
            fragment.locationComment();
            fragment.autoPlayEnabled = false;
        } else if (fragment.needLocateTopComment) {
            fragment.locationTopComment();
            fragment.needLocateTopComment = false;
        }
    }
}

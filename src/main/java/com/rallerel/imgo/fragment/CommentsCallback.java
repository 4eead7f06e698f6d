/*
 * Receives the result of a comments page request started by CommentsFragment and writes it
 * straight into that fragment's list, adapter, page and flag fields. The first non-empty result
 * builds the adapter, later ones replace the rows on page 1 or append them on deeper pages, and an
 * empty deeper page ends paging. onFinish clears the fragment's loading flag, which lets the next
 * request through, and closes the pull-to-refresh header and the loading footer.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.CommentAdapter;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;

class CommentsCallback extends ResponseCallback {
    final CommentsFragment fragment;
    final LoadingFooter loader;

    CommentsCallback(CommentsFragment fragment, LoadingFooter loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    public void onCommentsLoaded(CommentsData entity) {
        if (entity.data != null && !entity.data.isEmpty()) {// 有评论
            if (fragment.adapter == null) {// 首次
                // Once comments have arrived, later reloads from onResume run without the loading
                // footer.
                fragment.useLoader = false;
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.comments = entity.data;
                fragment.adapter = new CommentAdapter(fragment.getActivity(), fragment.comments);
                fragment.listView.setAdapter(fragment.adapter);
                Logger.logDebug(CommentsFragment.class, "--------有数据--------" + fragment.comments.size());
            } else {
                if (1 == fragment.pageIndex) {// 首页
                    fragment.comments.clear();
                }
                // For example, 15 rows already shown plus a page 2 of 15 more leaves 30 rows.
                fragment.comments.addAll(entity.data);
                fragment.adapter.notifyDataSetChanged();
            }
        } else {// 无评论
            if (fragment.comments == null || fragment.comments.isEmpty()) {// 首次
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.refreshLayout.setVisibility(View.GONE);
            } else {
                // An empty page 1 removes the old rows and shows the empty view.
                if (1 == fragment.pageIndex) {// 首页
                    fragment.comments.clear();
                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetChanged();
                        // As after a logout, the next page with comments builds and shows the list anew.
                        fragment.adapter = null;
                    }
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.setVisibility(View.GONE);
                }
                // Example: scrolling raised pageIndex from 2 to 3 and page 3 came back empty, so
                // pageIndex goes back to 2 and scrolling stops asking until a pull-to-refresh
                // restores canLoadMore.
                if ((entity.data == null || entity.data.size() == 0) && fragment.pageIndex > 1) {
                    ToastUtils.showToast(R.string.no_more_data);
                    fragment.canLoadMore = false;
                    fragment.pageIndex--;
                }
            }
        }
    }

    @Override
    public void onError(int errtype, String errmsg) {
        super.onError(errtype, errmsg);
        // Error type 10007 hides the list and drops the adapter, so the next non-empty result
        // rebuilds it; every error shows its message.
        if (errtype == 10007) {
            fragment.refreshLayout.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            if (fragment.adapter != null) {
                fragment.adapter = null;
            }
        }
        ToastUtils.showToast(errmsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This flag must be cleared here, or loadComments would ignore every later request.
        fragment.loading = false;
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.refreshComplete();
        }
        if (loader != null) {
            loader.hide();
        }
    }

    @Override
    public void onSuccess(JsonEntity res) {
        CommentsData entity = (CommentsData) res;
        onCommentsLoaded(entity);
    }
}

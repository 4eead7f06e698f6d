/*
 * Callback for next-page search requests that appends the page's otherVideo results to the current
 * result adapter.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.SearchResult;

class SearchMoreCallback extends ResponseCallback {
    final SearchDetailActivity activity;

    SearchMoreCallback(SearchDetailActivity activity) {
        this.activity = activity;
    }

    public void appendSearchResult(SearchResult result) {
        // Load more is switched off when there is no adapter yet or the page brings no otherVideo
        // items, so an empty page ends paging.
        if (activity.historyAdapter != null && result.data.otherVideo != null && result.data.otherVideo.size() > 0) {
            activity.historyAdapter.appendOtherVideos(result.data);
        } else {
            activity.loadMoreEnabled = false;
        }
    }

    @Override
    public void onSuccess(JsonEntity data) {
        appendSearchResult((SearchResult) data);
    }
}

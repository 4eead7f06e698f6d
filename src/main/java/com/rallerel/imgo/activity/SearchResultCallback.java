package com.rallerel.imgo.activity;

import com.rallerel.imgo.adapter.SearchResultAdapter;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.SearchResult;

class SearchResultCallback extends ResponseCallback {
    final SearchDetailActivity activity;

    SearchResultCallback(SearchDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * An empty response (no other and no related videos) switches to state 3 and shows the typed
     * text as the title.
     */
    public void showSearchResult(SearchResult result) {
        if (result.data.otherVideo.size() == 0 && result.data.relatedVideo.size() == 0) {
            activity.resultTitle.setText(activity.searchInput.getText().toString());
            activity.setSearchState(3);

            // Top data is fetched at most once; later empty searches reuse what is cached.
            if (activity.topData == null) {
                activity.requestTopData();
            }
        } else {
            // A non-empty result resets paging to page 1 and replaces the adapter, dropping any
            // earlier pages.
            activity.hasMoreResults = true;
            activity.resultPage = 1;
            activity.relatedAdapter = new SearchResultAdapter(activity, result.data);
            activity.resultList.setAdapter(activity.relatedAdapter);
        }
    }

    @Override
    public void onSuccess(JsonEntity data) {
        showSearchResult((SearchResult) data);
    }

}

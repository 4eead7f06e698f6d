/*
 * Callback for the first search request. An answer with no otherVideo and no relatedVideo shows
 * panel 3, with the typed text as its header, and requests the top-ten list if none is loaded. Any
 * other answer resets paging and installs a new result adapter.
 */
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

    public void showSearchResult(SearchResult result) {
        if (result.data.otherVideo.size() == 0 && result.data.relatedVideo.size() == 0) {
            activity.headerTextView.setText(activity.searchEdit.getText().toString());
            activity.showPanel(3);

            // Only a missing topData triggers the request, so once top-ten data is loaded, later
            // empty searches do not ask for it again.
            if (activity.topData == null) {
                activity.requestTopTen();
            }
        } else {
            // A fresh result switches load more back on after SearchMoreCallback may have turned
            // it off.
            activity.loadMoreEnabled = true;
            activity.page = 1;
            activity.historyAdapter = new SearchResultAdapter(activity, result.data);
            activity.resultListViewContainer.setAdapter(activity.historyAdapter);
        }
    }

    @Override
    public void onSuccess(JsonEntity data) {
        showSearchResult((SearchResult) data);
    }

}

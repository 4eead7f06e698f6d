/*
 * Callback for the top-ten request that shows the result in topTenListView.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.adapter.TopVideoAdapter;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.SearchResultTopData;

class SearchTopDataCallback extends ResponseCallback {
    final SearchDetailActivity activity;

    SearchTopDataCallback(SearchDetailActivity activity) {
        this.activity = activity;
    }

    public void showTopResult(SearchResultTopData data) {
        // The first answer becomes topData and gets a new adapter. Later answers replace only
        // topData.data and notify the existing adapter, so the list view keeps the same adapter.
        if (activity.topData == null) {
            activity.topData = data;
            activity.hotWordsAdapter = new TopVideoAdapter(activity, activity.topData);
            activity.topTenListView.setAdapter(activity.hotWordsAdapter);
        } else {
            activity.topData.data = data.data;
            activity.hotWordsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(JsonEntity data) {
        showTopResult((SearchResultTopData) data);
    }
}

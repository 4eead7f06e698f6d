/*
 * Callback for auto-complete requests that shows the suggestions in resultListView, creating its
 * adapter once and reusing it afterwards.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.adapter.SearchResultAdapter2;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.SearchingData;

class SearchingDataCallback extends ResponseCallback {
    final SearchDetailActivity activity;

    SearchingDataCallback(SearchDetailActivity activity) {
        this.activity = activity;
    }

    public void showSearchingData(SearchingData data) {
        // Null data, a null list or an empty list hides the suggestion list and leaves the adapter
        // as it is; INVISIBLE keeps the list's layout space.
        if (data != null && data.data != null && data.data.size() > 0) {
            activity.resultListView.setVisibility(View.VISIBLE);
            if (activity.autoCompleteAdapter == null) {
                activity.autoCompleteAdapter = new SearchResultAdapter2(data.data, activity);
                activity.resultListView.setAdapter(activity.autoCompleteAdapter);
            } else {
                // Later answers go through setItems on the same adapter.
                activity.autoCompleteAdapter.setItems(data.data);
            }
        } else {
            activity.resultListView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSuccess(JsonEntity data) {
        showSearchingData((SearchingData) data);
    }
}

/*
 * Callback that turns a SearchingData answer into a list of item names, stores it on the
 * application object as stringItems, and shows the names as hot words.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.SearchingData;
import com.rallerel.imgo.net.entity.SearchingData.Data;

import java.util.ArrayList;
import java.util.List;

class SearchSuggestCallback extends ResponseCallback {
    final SearchDetailActivity activity;

    SearchSuggestCallback(SearchDetailActivity activity) {
        this.activity = activity;
    }

    public void buildSuggestionList(SearchingData data) {
        List<String> strings = new ArrayList<String>();
        // An empty data list stores and shows an empty list.
        for (Data item : data.data) {
            strings.add(item.name);
        }
        ((ImgoApplication) activity.getApplication()).stringItems = strings;
        activity.showHotWords(strings);
    }

    @Override
    public void onSuccess(JsonEntity data) {
        buildSuggestionList((SearchingData) data);
    }
}

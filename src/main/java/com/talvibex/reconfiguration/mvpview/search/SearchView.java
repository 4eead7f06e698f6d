/*
 * Callbacks for a search page: stored SearchRecord history arrives with no failure path, while
 * recommended GHGameInfo games come as either success or failure.
 */
package com.talvibex.reconfiguration.mvpview.search;

import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.search.SearchRecord;

import java.util.List;

public interface SearchView extends IBaseView {
    void onLocalSearchRecordsLoaded(List<SearchRecord> localRecords);
    void onRequestRecommendSuccess(List<GHGameInfo> result);
    void onRequestRecommendFail(int code, String error);
}

/*
 * Callbacks reporting a finished search as a SearchResultEntity, or a failure code with its
 * message.
 */
package com.talvibex.reconfiguration.mvpview.search;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.search.SearchResultEntity;

public interface SearchResultView extends IBaseView {
    void onSearchComplete(SearchResultEntity entity);
    void onSearchFail(int code, String msg);
}

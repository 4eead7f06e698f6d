/*
 * Callbacks a search result screen implements, one for a non-null result entity and one for a
 * failed request with its HTTP code and message.
 */
package com.ixvonor.gamecenter.ui.search.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.search.SearchResultEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

/**
 * @Title SearchResultView 搜索结果 View
 */
public interface SearchResultView extends MGGBaseView {

    void onSearchResult(@NonNull SearchResultEntity result);

    void onSearchFailure(int httpCode, String msg);

}

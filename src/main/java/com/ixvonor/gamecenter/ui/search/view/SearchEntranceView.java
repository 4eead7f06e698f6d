/*
 * Callbacks a search entrance screen implements: one receives the non-null recommendation entity,
 * the other the HTTP code and message when the request fails.
 */
package com.ixvonor.gamecenter.ui.search.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.search.SearchRecommendEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

/**
 * @Title SearchEntranceView 搜索入口 View
 */
public interface SearchEntranceView extends MGGBaseView {

    void onRequestSearchRecommendSuccess(@NonNull SearchRecommendEntity result);

    void onRequestSearchRecommendFailure(int httpCode, String msg);

}

package com.cyvenor.ui.search;

import android.support.v4.app.Fragment;
import android.view.View;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.NewSearchResultEntity;
import com.cyvenor.ui.search.adapter.SearchResultAdapter;

import java.util.ArrayList;

/**
 * First-page callback of requestSearch: fills the result list (and, unless only the filter
 * conditions changed, the filter rows from the response), or shows the empty layer with
 * "guess you like" when nothing was found.
 */
class SearchResultFragment$8 extends ImgoHttpCallBack<NewSearchResultEntity> {
    private static final int LAYER_CONTENT = 0x02;
    private static final int LAYER_EMPTY = 0x03;

    final SearchResultFragment outer;
    final String keyword;
    final boolean conditionOnly;
    final boolean initSearch;

    SearchResultFragment$8(SearchResultFragment outer, String keyword, boolean conditionOnly, boolean initSearch) {
        this.outer = outer;
        this.keyword = keyword;
        this.conditionOnly = conditionOnly;
        this.initSearch = initSearch;
    }

    @Override
    public void previewCache(NewSearchResultEntity entity) {
    }

    @Override
    @WithTryCatchRuntime
    public void success(NewSearchResultEntity entity) {
        try {
            onResult(entity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void failed(NewSearchResultEntity entity, int httpStatus, int errorCode, String msg, Throwable ex) {
        super.failed(entity, httpStatus, errorCode, msg, ex);
        try {
            showEmpty();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    void onResult(NewSearchResultEntity entity) throws Throwable {
        if (outer.isDestroyed() || outer.getActivity() == null) {
            return;
        }
        outer.pageCount = 1;
        if (entity == null || entity.data == null || entity.data.contents == null || entity.data.contents.isEmpty()) {
            outer.hasMoreData = false;
            showEmpty();
            return;
        }
        outer.hasMoreData = entity.data.hasMore;
        if (!conditionOnly) {
            outer.filterBeans = entity.data.listItems == null ? new ArrayList<>() : entity.data.listItems;
            outer.initFilterData();
        }
        outer.renderDataList = entity.data.contents;
        SearchResultAdapter adapter = new SearchResultAdapter(outer.getActivity(), outer.renderDataList);
        adapter.setQueryString(keyword);
        adapter.setExposureListener(outer.exposureListener);
        adapter.setSearchItemManager(outer.resultManager);
        adapter.setQcorrCallback(outer);
        Fragment parentFragment = outer.getParentFragment();
        if (parentFragment instanceof SearchCallback) {
            adapter.setSearchCallback((SearchCallback) parentFragment);
        }
        outer.resultAdapter = adapter;
        outer.lvSearchResults.setAdapter(adapter);
        outer.showContentLayer(LAYER_CONTENT);
        if (outer.reportEvent != null) {
            outer.reportEvent.reportWithRpt(entity.data.rpt);
        }
        if (parentFragment instanceof SearchFragment) {
            ((SearchFragment) parentFragment).reportSearchFromType(keyword, outer.mType, outer.seqId, outer.pageCount);
        }
    }

    private void showEmpty() throws Throwable {
        if (outer.isDestroyed() || outer.lvSearchResults == null) {
            return;
        }
        outer.showContentLayer(LAYER_EMPTY);
        outer.requestGuessYouLike();
    }
}

package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * 活动模块(专题): the special's pictures and titles.
 */
public class ActivityViewRender extends BaseSearchRender {

    public ActivityViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        bindItems(renderData.data, true);
        return this;
    }
}

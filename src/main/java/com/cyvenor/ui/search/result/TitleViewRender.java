package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * 标题: the title line above a group of results.
 */
public class TitleViewRender extends BaseSearchRender {

    public TitleViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        bindTitleRow(rowTitle(), false);
        return this;
    }
}

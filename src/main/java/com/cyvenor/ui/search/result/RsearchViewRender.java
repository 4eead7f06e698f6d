package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * 相关搜索: related words; a click searches the word.
 */
public class RsearchViewRender extends BaseSearchRender {

    public RsearchViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        bindItems(renderData.data, false);
        return this;
    }
}

package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * Uper视频流: a creator's videos in a row, each with picture and title.
 */
public class UperVideoRowRender extends BaseSearchRender {

    public UperVideoRowRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        bindItems(renderData.data, true);
        return this;
    }
}

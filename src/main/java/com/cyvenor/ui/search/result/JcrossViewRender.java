package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * J型跨库: episodes from other libraries, each with picture and title.
 */
public class JcrossViewRender extends BaseSearchRender {
    /** The child module shown (a tab of a tag-list row), or -1 for the whole module. */
    private final int position;

    public JcrossViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        this(context, holder, renderData, -1);
    }

    public JcrossViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData, int position) {
        super(context, holder, renderData);
        this.position = position;
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        bindItems(position < 0 ? renderData.data : renderData.data[position].data, true);
        return this;
    }
}

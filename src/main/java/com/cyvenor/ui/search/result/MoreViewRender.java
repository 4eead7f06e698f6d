package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * 查看更多: the line that opens more results of a group.
 */
public class MoreViewRender extends BaseSearchRender {
    /** The child module shown (a tab of a tag-list row), or -1 for the whole module. */
    private final int position;

    public MoreViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        this(context, holder, renderData, -1);
    }

    public MoreViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData, int position) {
        super(context, holder, renderData);
        this.position = position;
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        bindTitleRow(position < 0 || renderData.data[position].more == null ? rowTitle() : renderData.data[position].more.title, true);
        return this;
    }
}

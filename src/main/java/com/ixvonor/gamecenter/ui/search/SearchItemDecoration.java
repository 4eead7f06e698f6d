/*
 * Item decoration for the search page that adds nothing to MixGameItemDecoration; the constructor
 * passes its arguments straight through.
 */
package com.ixvonor.gamecenter.ui.search;

import android.content.Context;

import com.ixvonor.gamecenter.ui.channel.MixGameItemDecoration;

/**
 * Description: 搜索页面装饰类
 */
public class SearchItemDecoration extends MixGameItemDecoration {

    public SearchItemDecoration(Context context, int spanCount, int spacing) {
        super(context, spanCount, spacing);
    }
}

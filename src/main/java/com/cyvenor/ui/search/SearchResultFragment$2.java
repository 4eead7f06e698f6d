/*
 * Listens to the sub-filter indicators. When the chosen item really changes, it posts message 16
 * (MSG_FILTER_CHANGED), so the fragment reloads page 1 with the current filter values.
 */
package com.cyvenor.ui.search;

import android.view.View;

import com.rallerel.imgo.widget.indicator.Indicator;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class SearchResultFragment$2 implements Indicator.OnItemSelectedListener {
    final SearchResultFragment outer;

    SearchResultFragment$2(SearchResultFragment outer) {
        this.outer = outer;
    }

    @Override
    @WithTryCatchRuntime
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        if (select != preSelect) {
            //筛选条件改变
            outer.sendMessage(16);
        }
    }
}

/*
 * Listens to the type filter. On a real change it stores the chosen item's value in selectedType,
 * sets pendingReset and posts message 16 (MSG_FILTER_CHANGED) to reload results.
 */
package com.cyvenor.ui.search;

import android.view.View;

import com.rallerel.imgo.widget.indicator.Indicator;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class SearchResultFragment$3 implements Indicator.OnItemSelectedListener {
    final SearchResultFragment outer;

    SearchResultFragment$3(SearchResultFragment outer) {
        this.outer = outer;
    }

    @Override
    @WithTryCatchRuntime
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        if (select != preSelect) {
            outer.selectedType = outer.filterBeans.get(0).items.get(select).value;
            outer.pendingReset = true;
            //筛选条件改变
            outer.sendMessage(16);
        }
    }
}

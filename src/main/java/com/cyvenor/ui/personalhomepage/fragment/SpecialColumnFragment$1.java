/*
 * Pull-to-refresh handler for the column list: it rewinds paging to the first page before
 * reloading, so the response replaces the list instead of appending.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class SpecialColumnFragment$1 implements SwipeRefreshLayout.OnRefreshListener {

    final SpecialColumnFragment fragment;

    SpecialColumnFragment$1(SpecialColumnFragment arg1) {
        super();
        this.fragment = arg1;
    }

    @Override
    public void onRefresh() {
        this.fragment.page = 1;
        this.fragment.requestColumnList();
    }
}

/*
 * Load-more handler: it advances to the next page and requests it only while the last response
 * filled a whole page. Otherwise, reaching the list end requests nothing.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import com.cyvenor.widget.recyclerview.MGRecyclerView;

class SpecialColumnFragment$2 extends MGRecyclerView.LoadMoreListener {

    final SpecialColumnFragment fragment;

    SpecialColumnFragment$2(SpecialColumnFragment arg1) {
        super();
        this.fragment = arg1;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (this.fragment.hasMore) {
            this.fragment.page++;
            this.fragment.requestColumnList();
        }
    }
}

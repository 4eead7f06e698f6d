/*
 * Load-more listener: when the list asks for more rows, it calls requestFantuan(false) on the
 * fragment.
 */
package com.cyvenor.ui.fantuan.create;

import com.cyvenor.widget.recyclerview.MGRecyclerView;

class FantuanSelectFragment$6 extends MGRecyclerView.LoadMoreListener
{
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$6(final FantuanSelectFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void onLoadMore() {
        this.this$0.requestFantuan(false);
    }
}

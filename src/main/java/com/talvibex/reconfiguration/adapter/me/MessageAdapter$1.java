/*
 * Click handler for one message row: it keeps the row position captured at bind time and, on
 * click, passes it to the adapter's listener if one is set.
 */
package com.talvibex.reconfiguration.adapter.me;

import android.view.View;

class MessageAdapter$1 implements View.OnClickListener {
    final MessageAdapter adapter;
    final int val$position;

    MessageAdapter$1(MessageAdapter messageAdapter, int i) {
        adapter = messageAdapter;
        val$position = i;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mListener != null)
            adapter.mListener.onItemClick(val$position);
    }
}

/*
 * A message list adapter that takes all behaviour from MessageAdapter except the holder type.
 * newMessageHolder wraps each view it is given in AllMessageViewHolder, a static nested holder
 * that the other adapters in this package extend.
 */
package com.cyvenor.noah.module_main.adapter.news;

import android.content.Context;
import android.view.View;

import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.module_main.adapter.base.MessageAdapter;

import java.util.List;

public class AllMessageAdapter extends MessageAdapter {
    public AllMessageAdapter(Context context, List<MessageMoulde> list) {
        super(context, list);
    }

    @Override
    protected MessageViewHolder newMessageHolder(View view) {
        return new AllMessageViewHolder(view);
    }

    static class AllMessageViewHolder extends MessageViewHolder {
        AllMessageViewHolder(View view) {
            super(view);
        }
    }
}

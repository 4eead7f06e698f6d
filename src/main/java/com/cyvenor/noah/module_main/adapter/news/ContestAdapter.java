/*
 * A message list adapter that differs from MessageAdapter only in newMessageHolder. That method
 * wraps each view in ContestViewHolder, which extends AllMessageAdapter.AllMessageViewHolder and
 * adds no fields or behaviour of its own.
 */
package com.cyvenor.noah.module_main.adapter.news;

import android.content.Context;
import android.view.View;

import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.module_main.adapter.base.MessageAdapter;

import java.util.List;

public class ContestAdapter extends MessageAdapter {
    public ContestAdapter(Context context, List<MessageMoulde> list) {
        super(context, list);
    }

    @Override
    protected MessageViewHolder newMessageHolder(View view) {
        return new ContestViewHolder(view);
    }

    private class ContestViewHolder extends AllMessageAdapter.AllMessageViewHolder {

        ContestViewHolder(View view) {
            super(view);
        }

    }
}

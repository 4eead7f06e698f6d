/*
 * A message list adapter that differs from MessageAdapter only in newMessageHolder. That method
 * wraps each view in CommentViewHolder2, which extends AllMessageAdapter.AllMessageViewHolder and
 * adds no fields or behaviour of its own.
 */
package com.cyvenor.noah.module_main.adapter.news;

import android.content.Context;
import android.view.View;

import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.module_main.adapter.base.MessageAdapter;

import java.util.List;

public class CommentAdapter extends MessageAdapter {
    public CommentAdapter(Context context, List<MessageMoulde> list) {
        super(context, list);
    }

    @Override
    protected MessageViewHolder newMessageHolder(View view) {
        return new CommentViewHolder2(view);
    }

    private class CommentViewHolder2 extends AllMessageAdapter.AllMessageViewHolder {

        CommentViewHolder2(View view) {
            super(view);
        }

    }
}

/*
 * A message list adapter that differs from MessageAdapter only in newMessageHolder. That method
 * wraps each view in LikeViewHolder, which extends AllMessageAdapter.AllMessageViewHolder and adds
 * nothing of its own.
 */
package com.cyvenor.noah.module_main.adapter.news;

import android.content.Context;
import android.view.View;

import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.module_main.adapter.base.MessageAdapter;

import java.util.List;

public class LikeAdapter extends MessageAdapter {
    public LikeAdapter(Context context, List<MessageMoulde> list) {
        super(context, list);
    }

    @Override
    protected MessageViewHolder newMessageHolder(View view) {
        return new LikeViewHolder(view);
    }

    private class LikeViewHolder extends AllMessageAdapter.AllMessageViewHolder {

        LikeViewHolder(View view) {
            super(view);
        }

    }
}

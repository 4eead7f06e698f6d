/*
 * Makes a topic inside a post's text clickable and coloured. A tap builds a fresh recommend item
 * titled with the topic, attaches the post, and sends it to the adapter's item click listener as
 * event code 28 with the given position.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import com.rallerel.player.comment.CustomClickableSpan;
import com.cyvenor.live.R;
import com.cyvenor.ui.fantuan.entity.FeedListBean;

class TopicClickSpan extends CustomClickableSpan {
    final FeedListBean.ContentTopicBean topic;
    final FeedListBean feed;
    final int position;
    private boolean mIsPressed = false;
    final FantuanRecommendAdapter adapter;

    TopicClickSpan(FantuanRecommendAdapter adapter, Context context, String str, OnClickListener l, FeedListBean.ContentTopicBean topic, FeedListBean feed, int position) {
        super(context, str, l);
        this.adapter = adapter;
        this.topic = topic;
        this.feed = feed;
        this.position = position;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener the tap does nothing and the widget is not redrawn.
        if (adapter.itemClickListener != null) {
            // The item is created per tap, so the receiver gets the topic title and the post
            // rather than the row's own item.
            FantuanRecommendItem item = new FantuanRecommendItem(topic.title);
            item.feed = feed;
            adapter.itemClickListener.onItemClick(28, position, item, 0);
            mIsPressed = true;
            // Invalidating asks the text view to redraw so the span's draw state is applied again.
            widget.invalidate();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent span's state is applied first and then overridden here, so the topic text
        // takes the colour resource and has no underline.
        super.updateDrawState(ds);
        ds.setColor(adapter.mActivity.getResources().getColor(R.color.color_FF4500));
        ds.setUnderlineText(false);
    }
}

/*
 * Makes a topic in a topic list clickable and coloured. A tap wraps the captured topic list in a
 * new, otherwise empty post bean, attaches it to a fresh item titled with the topic, and sends it
 * as event code 28 with the given position.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import com.rallerel.player.comment.CustomClickableSpan;
import com.cyvenor.live.R;
import com.cyvenor.ui.fantuan.entity.FeedListBean;

import java.util.List;

class TopicListClickSpan extends CustomClickableSpan {
    final FeedListBean.ContentTopicBean topic;
    final List topicList;
    final int position;
    private boolean mIsPressed = false;
    final FantuanRecommendAdapter adapter;

    TopicListClickSpan(FantuanRecommendAdapter adapter, Context context, String str, OnClickListener l, FeedListBean.ContentTopicBean topic, List topicList, int position) {
        super(context, str, l);
        this.adapter = adapter;
        this.topic = topic;
        this.topicList = topicList;
        this.position = position;
    }

    @Override
    public void onClick(View widget) {
        // Unlike TopicClickSpan, a tap is also ignored while the adapter's isActive flag is false.
        if (adapter.isActive && adapter.itemClickListener != null) {
            FantuanRecommendItem item = new FantuanRecommendItem(topic.title);
            // The receiver gets a post bean whose only field set here is topicList; other post
            // fields keep whatever defaults FeedListBean gives them.
            FeedListBean feedBean = new FeedListBean();
            feedBean.topicList = topicList;
            item.feed = feedBean;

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

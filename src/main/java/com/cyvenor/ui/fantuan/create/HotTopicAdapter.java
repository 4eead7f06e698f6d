/*
 * Shows topic beans through the shared CommonRecyclerAdapter, using one row layout for every
 * position and filling only the topic_content text with each topic's title. A null item skips
 * setText, so a recycled row keeps its earlier text.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.NonNull;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class HotTopicAdapter extends CommonRecyclerAdapter<FantuanTopicListEntity.DataBean.TopicBean> {

    public HotTopicAdapter(List<FantuanTopicListEntity.DataBean.TopicBean> data) {
        super(data);
    }

    @Override
    public int obtainLayoutResourceID(int position) {
        return R.layout.item_topic_layout;
    }

    @Override
    public void setUI(CommonViewHolder holder, int position, FantuanTopicListEntity.DataBean.TopicBean item, @NonNull List<Object> payloads) {
        if (item != null)
            holder.setText(R.id.topic_content, item.title);
    }
}

/*
 * Recycler adapter that shows a list of topic entries. It inflates item_topic_layout for every
 * view type and writes each topic's title into the topic_content text view.
 */
package com.rallerel.player.info.pop;

import android.support.annotation.NonNull;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.R;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class VodTopicAdapter extends CommonRecyclerAdapter<FantuanTopicListEntity.DataBean.TopicBean> {

    public VodTopicAdapter(List<FantuanTopicListEntity.DataBean.TopicBean> list) {
        super(list);
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_topic_layout;
    }

    @Override
    public void setUI(CommonViewHolder holder, int position, FantuanTopicListEntity.DataBean.TopicBean item, @NonNull List<Object> payloads) {
        // A null item leaves the recycled row untouched, so the row keeps whatever text it showed
        // before.
        if (item == null) {
            return;
        }
        holder.setText(R.id.topic_content, item.title);
    }
}

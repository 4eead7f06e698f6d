/*
 * Adapts ActivityModule search results as topic rows through SearchSimpleAdapter and supplies only
 * holder creation. Each TopicViewHolder gets the value from setFrom and the item count at the
 * moment it is created.
 */
package com.cyvenor.noah.module_main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.ActivityModule;
import com.cyvenor.noah.module_main.adapter.viewHolder.AbstractViewHolder;
import com.cyvenor.noah.module_main.adapter.viewHolder.TopicViewHolder;

public class SearchTopicAdapter extends SearchSimpleAdapter<ActivityModule> {

    private int from;

    @Override
    protected AbstractViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_noah_search_all_topic, parent, false);
        // getItemCount is read once per holder, so a holder keeps the count from its creation
        // time.
        return new TopicViewHolder(view,from,getItemCount());
    }

    /**
     * Only holders created after this call see the new value.
     */
    public void setFrom(int from) {
        this.from = from;
    }
}

/*
 * Adapts VideoInfo search results through SearchSimpleAdapter, using SearchVideoHolder with the
 * same layout that SearchAllAdapter inflates.
 */
package com.cyvenor.noah.module_main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.adapter.viewHolder.AbstractViewHolder;
import com.cyvenor.noah.module_main.adapter.viewHolder.SearchVideoHolder;

public class SearchVideoAdapter extends SearchSimpleAdapter<VideoInfo> {

    @Override
    protected AbstractViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_noah_search_video, parent, false);
        // Passes 2 where SearchAllAdapter passes 1 for the same holder class.
        return new SearchVideoHolder(2, view);
    }
}

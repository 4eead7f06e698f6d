/*
 * Adapts Music search results through SearchSimpleAdapter and supplies only holder creation. Each
 * SearchMusicHolder receives the value set by setFrom and the size of the inherited mData at the
 * moment the holder is created.
 */
package com.cyvenor.noah.module_main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.media.Music;
import com.cyvenor.noah.module_main.adapter.viewHolder.AbstractViewHolder;
import com.cyvenor.noah.module_main.adapter.viewHolder.SearchMusicHolder;

public class SearchMusicAdapter extends SearchSimpleAdapter<Music> {

    private int from;

    @Override
    protected AbstractViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_noah_search_music, parent, false);
        // The size is read once here, so a holder keeps the count from its creation time even
        // after the data changes.
        return  new SearchMusicHolder(view,from,mData.size());
    }

    /**
     * Affects only holders created after this call.
     */
    public void setFrom(int from) {
        this.from = from;
    }
}

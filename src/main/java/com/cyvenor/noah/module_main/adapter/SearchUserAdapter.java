/*
 * Adapts UpperInfo search results through SearchSimpleAdapter, creating a SearchUserHolder from
 * the user search layout for each row; data handling and binding are not overridden here.
 */
package com.cyvenor.noah.module_main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.module_main.adapter.viewHolder.AbstractViewHolder;
import com.cyvenor.noah.module_main.adapter.viewHolder.SearchUserHolder;

public class SearchUserAdapter extends SearchSimpleAdapter<UpperInfo> {

    @Override
    protected AbstractViewHolder createItemHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_noah_search_user, parent, false);
        return new SearchUserHolder(view);
    }

}

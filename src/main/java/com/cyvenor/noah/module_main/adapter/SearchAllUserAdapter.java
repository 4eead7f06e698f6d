/*
 * Lists user search results, inflating one SearchAllUserHolder per UpperInfo and handing it the
 * matching entry. onCreateViewHolder and onBindViewHolder only forward to the public
 * createUserHolder and bindUserHolder, so the same creation and binding can also be called from
 * outside this adapter.
 */
package com.cyvenor.noah.module_main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.module_main.adapter.viewHolder.AbstractViewHolder;
import com.cyvenor.noah.module_main.adapter.viewHolder.SearchAllUserHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchAllUserAdapter extends RecyclerView.Adapter {

    private List<UpperInfo> mData = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createUserHolder; any other holder type throws
        // ClassCastException.
        bindUserHolder((AbstractViewHolder) holder,position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createUserHolder(parent,viewType);
    }

    public void updateData(List<UpperInfo> upperInfoList) {
        // Replaces the contents without notifying RecyclerView, as clear also does; the argument
        // must be non-null.
        mData.clear();
        mData.addAll(upperInfoList);
    }

    public void clear() {
        mData.clear();
    }

    @NonNull
    public AbstractViewHolder createUserHolder(@NonNull ViewGroup parent,int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view, which RecyclerView requires of created holders.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_noah_search_all_user, parent, false);
        return new SearchAllUserHolder(view);
    }

    public void bindUserHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

/*
 * Shows video search results below any headers handled by HeaderRecyclerAdapter, with one
 * SearchVideoHolder per VideoInfo. Data enters through appendData or setData, and bindItem reads
 * it within the bounds that getRealCount reports.
 */
package com.cyvenor.noah.module_main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.adapter.viewHolder.SearchVideoHolder;
import com.cyvenor.noah.viewlib.adapter.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合
 */
public class SearchAllAdapter extends HeaderRecyclerAdapter {

    private List<VideoInfo> mDatas = new ArrayList<>();

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), ResourceIds.layout.item_noah_search_video, null);
        // SearchVideoAdapter builds the same holder class from the same layout but passes 2
        // instead of 1.
        return  new SearchVideoHolder(1, view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int pos) {
        // A position past the list or a holder of another type leaves the view unbound instead of
        // throwing.
        if (mDatas == null || pos >= mDatas.size() || !(holder instanceof SearchVideoHolder)) {
            return;
        }

        SearchVideoHolder viewHolder = (SearchVideoHolder) holder;
        mDatas.size();
        VideoInfo videoInfo = mDatas.get(pos);
        viewHolder.bindVideo(videoInfo);
        // The bound VideoInfo is stored as the item view's tag, so it can be read back from the
        // view with getTag.
        viewHolder.itemView.setTag(videoInfo);
    }

    public void appendData(List<VideoInfo> videoInfos){
        // A null list is skipped, but notifyDataSetChanged still runs.
        if (videoInfos != null)
        mDatas.addAll(videoInfos);
        notifyDataSetChanged();
    }

    public void setData(List<VideoInfo> videoInfos){
        // Replaces the contents without a change notification; the argument must be non-null,
        // since addAll throws on null.
        mDatas.clear();
        mDatas.addAll(videoInfos);
    }

    public boolean isEmpty(){
        return mDatas.isEmpty();
    }

    @Override
    protected int getRealCount() {
        return mDatas == null ? 0: mDatas.size();
    }
}

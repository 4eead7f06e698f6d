/*
 * Adapter for a list of videos on top of HeaderRecyclerAdapter, which is given the item count,
 * item holder creation and item binding. Each item uses FollowerListVierHolder, built with the
 * same activity, recycler view and layout manager passed to the constructor. The protected hooks
 * inflateHolder, createHolder and bindHolder let subclasses change the layout, the holder or the
 * binding separately. When the adapter is detached from a FollowControlPlayRecyclerView, it asks
 * that view to stop its playing items.
 */
package com.cyvenor.noah.module_main.adapter.follow;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.viewHolder.FollowerListVierHolder;
import com.cyvenor.noah.viewlib.adapter.HeaderRecyclerAdapter;
import com.cyvenor.noah.viewlib.view.FollowControlPlayRecyclerView;

import java.util.List;

public class FollowerListAdapter extends HeaderRecyclerAdapter {
    protected Activity mActivity;
    private List<VideoInfo> videoList;
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLayoutManager;

    public FollowerListAdapter(Activity pActivity, RecyclerView recyclerView, List<VideoInfo> pList, LinearLayoutManager layoutManager) {
        mActivity = pActivity;
        mRecyclerView = recyclerView;
        videoList = pList;
        mLayoutManager = layoutManager;
    }

    @Override
    protected int getRealCount() {
        // A null list counts as zero items.
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return inflateHolder(parent);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder itemHolder, int position) {
        // The cast assumes item holders come from createItemViewHolder. bindHolder then uses
        // position directly as an index into videoList.
        bindHolder((FollowerListVierHolder) itemHolder, position);
    }


    protected FollowerListVierHolder inflateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mActivity).inflate(ResourceIds.layout.item_noah_view_follow, parent, false);
        return createHolder(view);
    }

    protected FollowerListVierHolder createHolder(View view) {
        // Every holder gets the same activity, recycler view and layout manager that the adapter
        // was constructed with.
        return new FollowerListVierHolder(mActivity, mRecyclerView, view, mLayoutManager);
    }

    protected void bindHolder(FollowerListVierHolder holder, int position) {
        holder.bindData(videoList.get(position));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Calls super first, then stops playback only when the view is a
        // FollowControlPlayRecyclerView. Any other RecyclerView is just detached.
        super.onDetachedFromRecyclerView(recyclerView);
        if (recyclerView instanceof FollowControlPlayRecyclerView) {
            FollowControlPlayRecyclerView followControlPlayRecyclerView = (FollowControlPlayRecyclerView) recyclerView;
            followControlPlayRecyclerView.stopPlayingItems();
        }
    }
}

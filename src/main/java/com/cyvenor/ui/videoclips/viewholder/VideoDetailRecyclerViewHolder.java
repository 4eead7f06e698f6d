/*
 * Binds a nested MGRecyclerView and a container layout for one item of the video detail list, so
 * the adapter can reach both directly.
 */
package com.cyvenor.ui.videoclips.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class VideoDetailRecyclerViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.recycler_view)
    public MGRecyclerView recyclerView;
    /**
     * The field name differs from its ID. ButterKnife looks the view up by rl_container, so
     * renaming the field changes nothing.
     */
    @BindView(R.id.rl_container)
    public RelativeLayout rl_more;

    public VideoDetailRecyclerViewHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
    }
}

package com.cyvenor.ui.videoclips.recommend.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class VideoClipsPlayerActivityViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.view_preview)
    public MgFrescoImageView view_preview;
    @BindView(R.id.rl_activity)
    public RelativeLayout rl_activity;
    /**
     * The id comes from com.cyvenor.live.R, not the app's R, so the layout must carry the view under
     * that module's tv_desc id.
     */
    @BindView(com.cyvenor.live.R.id.tv_desc)
    public TextView tv_desc;
    @BindView(R.id.rl_bottom_info_container)
    public RelativeLayout rl_bottom;

    public VideoClipsPlayerActivityViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so every bound field is set before the holder is handed
        // back to the adapter.
        ButterKnife.bind(this, itemView);
    }
}

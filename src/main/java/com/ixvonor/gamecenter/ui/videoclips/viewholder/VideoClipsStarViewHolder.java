/*
 * Holds the avatar image and name text views of one star entry. Both are looked up once when the
 * holder is created, so binding code can set them without searching the item view again.
 */
package com.ixvonor.gamecenter.ui.videoclips.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class VideoClipsStarViewHolder extends RecyclerView.ViewHolder {
    public MgFrescoImageView avatar;
    public TextView name;

    public VideoClipsStarViewHolder(@NonNull View itemView) {
        super(itemView);

        avatar = itemView.findViewById(R.id.iv_video_clips_star_avatar);
        name = itemView.findViewById(R.id.tv_video_clips_star_name);
    }
}

/*
 * Holds the cover image and title of one video cell in a staggered grid, applying fake bold to the
 * title once when the holder is created.
 */
package com.ixvonor.gamecenter.ui.components.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.TextViewBoldHelper;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class StaggeredVideoViewHolder extends MangoGamesBaseViewHolder {
    public MgFrescoImageView imageView;
    public TextView videoTitleTv;

    public StaggeredVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_item_video_img);
        videoTitleTv = itemView.findViewById(R.id.tv_item_video_title);
        TextViewBoldHelper.setFakeBold(videoTitleTv);
    }
}

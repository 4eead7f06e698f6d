/*
 * Holds the views of one video item; they are looked up once at construction so binding code can
 * use them directly.
 */
package com.ixvonor.gamecenter.ui.channel.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.TextViewBoldHelper;
import com.ixvonor.gamecenter.ui.components.viewholder.MangoGamesBaseViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class ChannelIndexVideoViewHolder extends MangoGamesBaseViewHolder {
    public MgFrescoImageView imageView;
    public TextView videoTitleTv;
    public TextView videoSubTitleTv;
    /**
     * Dividers on each side of the item; which of them show is left to the binding code.
     */
    public View leftDivider;
    public View rightDivider;

    public ChannelIndexVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_item_video_img);
        videoTitleTv = itemView.findViewById(R.id.tv_item_video_title);
        // The title gets a synthetic bold stroke through its paint, leaving its typeface
        // unchanged.
        TextViewBoldHelper.setFakeBold(videoTitleTv);
        videoSubTitleTv = itemView.findViewById(R.id.tv_item_video_sub_title);
        leftDivider = itemView.findViewById(R.id.item_video_divider_left);
        rightDivider = itemView.findViewById(R.id.item_video_divider_right);
    }
}

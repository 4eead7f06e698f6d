/*
 * Holds the banner image view for one item in a banner list, looked up once when the holder is
 * created.
 */
package com.talvibex.reconfiguration.subviewholder.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.activity.library.R;

public class BannerSubVH extends RecyclerView.ViewHolder {

    public ImageView bannerImg;

    public BannerSubVH(View itemView) {
        super(itemView);

        // If the layout lacks this id, findViewById returns null and the field stays null.
        bannerImg = (ImageView) itemView.findViewById(R.id.id_iv_subitem_banner_image);
    }
}

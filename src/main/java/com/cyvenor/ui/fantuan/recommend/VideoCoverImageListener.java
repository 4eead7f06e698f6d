/*
 * Handles the end of a video cover load in a feed row. On success it sets the visibility of the
 * cover image and the play button; on failure it reports the cover URL. Each view's Boolean tag
 * decides whether it may show at all, and a progress wheel in the row hides both.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.live.R;

class VideoCoverImageListener implements ImageLoadListener2 {

    final FantuanRecommendAdapter adapter;
    final ImageView coverView;
    final CommonViewHolder holder;
    final FantuanRecommendItem item;


    VideoCoverImageListener(FantuanRecommendAdapter adapter, ImageView coverView,
                             CommonViewHolder holder, FantuanRecommendItem item) {
        this.adapter = adapter;
        this.coverView = coverView;
        this.holder = holder;
        this.item = item;
    }


    @Override
    public void onSuccess() {
        // A null tag counts as shown; the tag must be a Boolean or unset, since the cast fails on
        // any other type.
        Boolean coverBind = (Boolean) coverView.getTag();
        if (coverBind == null || coverBind) {
            // When a progress wheel is found in the row, the cover stays hidden even though its
            // tag allows it.
            if (holder.getItemView().findViewById(R.id.progressWheel) != null) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setVisibility(View.VISIBLE);
            }
        } else {
            coverView.setVisibility(View.GONE);
        }
        // The play button follows the same tag and progress-wheel rule, read from its own tag.
        Boolean buttonBind = (Boolean) holder.getView(com.rallerel.imgo.activity.R.id.img_play).getTag();
        if (buttonBind == null || buttonBind) {
            if (holder.getItemView().findViewById(R.id.progressWheel) != null) {
                holder.getView(com.rallerel.imgo.activity.R.id.img_play).setVisibility(View.GONE);
            } else {
                holder.getView(com.rallerel.imgo.activity.R.id.img_play).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(com.rallerel.imgo.activity.R.id.img_play).setVisibility(View.GONE);
        }
    }


    @Override
    public void onError() {
        UEECReportEvent.createEvent().reportLoadImageError("load video icon ",
                item.feed.video.coverUrl);
    }
}

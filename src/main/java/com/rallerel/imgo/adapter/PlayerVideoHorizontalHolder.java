/*
 * Binds one PlayerVideoList.Data item into a row of image, corner icon, name and description, and
 * marks the row as now playing when it matches the activity's current video and list.
 */
package com.rallerel.imgo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.util.ImageLoaderHelper;

/**
 * 横向视频列表
 */
public class PlayerVideoHorizontalHolder extends PlayerViewHolder {
    private ImageView ivImage;
    private ImageView ivIcon;
    private View ivNowPlaying;
    private TextView tvName;
    private TextView tvDesc;

    /**
     * Kept from the last processData call and returned by getHolderData.
     */
    private PlayerVideoList.Data itemData;

    public PlayerVideoHorizontalHolder(View convertView, VideoPlayerActivity activity) {
        super(convertView, activity);
        ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
        ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        ivNowPlaying = convertView.findViewById(R.id.ivNowPlaying);
        tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
    }

    @Override
    public void processData(PlayerVideoList.Data data, int listPvid) {
        itemData = data;
        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, ivImage, data.image);
        // An item without an icon gets a transparent image, which clears any icon left from a
        // recycled row.
        if (!TextUtils.isEmpty(data.icon)) {
            ImageLoaderHelper.displayImage(0, ivIcon, data.icon);
        } else {
            ivIcon.setImageResource(R.color.transparent);
        }

        tvName.setText(data.name);
        tvDesc.setText(data.desc);

        boolean isplaying = false;
        // Both the video id and the list's pvid must match the activity, so the same video shown
        // in another list is not marked.
        if (getActivity().getCurrentVideoId() == data.videoId && listPvid == getActivity().getCurrentPvid()) {
            isplaying = true;
        }
        setSelected(isplaying);
    }

    /**
     * Shows or hides the now-playing marker and sets the selected state of both texts, so their
     * colours can follow it.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            ivNowPlaying.setVisibility(View.VISIBLE);
        } else {
            ivNowPlaying.setVisibility(View.GONE);
        }
        tvName.setSelected(selected);
        tvDesc.setSelected(selected);
    }

    @Override
    public PlayerVideoList.Data getHolderData() {
        return itemData;
    }
}

/*
 * Binds one episode cell that shows the item's videoIndex as text plus an optional icon. It marks
 * the cell selected only when the activity's current video id equals the item's videoId and the
 * activity's current pvid equals the pvid it was bound with. The base class calls processData from
 * processDataAndType and handles clicks, reading the bound item back through getHolderData.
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
 * 视频剧集列表（数字Holder）
 */
public class PlayerVideoNumericalHolder extends PlayerViewHolder {

    private View itemView;
    private ImageView ivIcon;
    private TextView tvName;
    
    private PlayerVideoList.Data itemData;
    
    public PlayerVideoNumericalHolder(View itemView, VideoPlayerActivity activity) {
        super(itemView, activity);
        this.itemView = itemView;
        ivIcon = (ImageView)itemView.findViewById(R.id.ivIcon);
        tvName = (TextView)itemView.findViewById(R.id.tvName);
    }
    
    @Override
    public void processData(PlayerVideoList.Data itemData, int playPvid) {
        this.itemData = itemData;
        // The number is shown as text, so videoIndex 5 displays "5".
        tvName.setText(String.valueOf(itemData.videoIndex));
        if (!TextUtils.isEmpty(itemData.icon)) {
            ImageLoaderHelper.displayImage(0, ivIcon, itemData.icon);
        } else {
            // Setting a transparent color clears an icon left by an earlier item when the holder
            // is reused.
            ivIcon.setImageResource(R.color.transparent);
        }
        // Both checks are needed: the same video listed under a different pvid is not highlighted.
        boolean isSelected = getActivity().getCurrentVideoId() == itemData.videoId && playPvid == getActivity().getCurrentPvid(); 
        setSelected(isSelected);
    }
    
    @Override
    public void setSelected(boolean flag) {
        // The title and the whole item view share one selected state.
        tvName.setSelected(flag);
        itemView.setSelected(flag);
    }
    
    @Override
    public PlayerVideoList.Data getHolderData() {
        return itemData;
    }
}

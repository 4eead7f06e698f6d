/*
 * Binds one episode cell with a picture, a title and an optional icon. Unlike the numeric holder,
 * it never shows a selection: processData ignores playPvid and setSelected does nothing. Click
 * handling and the use of getHolderData come unchanged from the base class.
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
 * 视频剧集列表（图文Holder）
 */
public class PlayerVideoVerticalHolder extends PlayerViewHolder {

    private ImageView ivImage;
    private ImageView ivIcon;
    private TextView tvName;

    private PlayerVideoList.Data itemData;
    
    public PlayerVideoVerticalHolder(View itemView, VideoPlayerActivity activity) {
        super(itemView, activity);
        ivImage = (ImageView)itemView.findViewById(R.id.ivImage);
        ivIcon = (ImageView)itemView.findViewById(R.id.ivIcon);
        tvName = (TextView)itemView.findViewById(R.id.tvName);
    }
    
    @Override
    public void processData(PlayerVideoList.Data itemData, int playPvid) {
        this.itemData = itemData;
        // default_wait_image is passed as the placeholder for the item picture.
        ImageLoaderHelper.displayImage(R.drawable.default_wait_image,ivImage, itemData.image);
        if (!TextUtils.isEmpty(itemData.icon)) {
            ImageLoaderHelper.displayImage(0, ivIcon, itemData.icon);
        } else {
            // A transparent color clears the icon of an earlier item when the holder is reused.
            ivIcon.setImageResource(R.color.transparent);
        }
        tvName.setText(itemData.name);
    }
    
    /**
     * Empty, so selection calls leave this cell's look unchanged.
     */
    @Override
    public void setSelected(boolean flag) {
        
    }
    
    /**
     * Only delegates, so clicks behave exactly as in the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    
    @Override
    public PlayerVideoList.Data getHolderData() {
        return itemData;
    }
}

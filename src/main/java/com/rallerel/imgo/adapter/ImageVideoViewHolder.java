/*
 * Player-list row showing a cover image, a channel icon and the video name. Taps go through the
 * base class unchanged, and selection state is never shown.
 */
package com.rallerel.imgo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.util.ImageLoaderHelper;

@SuppressWarnings("unused")
public class ImageVideoViewHolder extends BaseVideoViewHolder {
    
    private PlayerVideoList.Data video;
    private ImageView cover, icon;
    private TextView title;
    
    public ImageVideoViewHolder(View view, VideoPlayerActivity activity) {
        super(view, activity);
        this.cover = (ImageView) view.findViewById(R.id.iv_cover);
        this.icon = (ImageView) view.findViewById(R.id.channel_iv_icon);
        this.title = (TextView) view.findViewById(R.id.channel_tv_title);
    }
    
    @Override
    public PlayerVideoList.Data getVideo() {
        return video;
    }
    
    @Override
    public void bindVideo(PlayerVideoList.Data video) {
        this.video = video;
        // The cover is always loaded from the item's image URL, with a fixed resource id passed as
        // the loader's first argument.
        ImageLoaderHelper.displayImage(2130837551, cover, this.video.image);
        // A null or empty icon URL falls back to a fixed drawable, so a recycled row does not keep
        // the previous item's icon.
        if (!TextUtils.isEmpty(this.video.icon)) {
            ImageLoaderHelper.displayImage(0, icon, this.video.icon);
        } else {
            icon.setImageResource(2131230748);
        }
        title.setText(this.video.name);
    }
    
    @Override
    public void setItemSelected(boolean flag) {
    
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}

/*
 * Player-list row that shows the item's videoIndex as text plus an icon. It highlights itself when
 * its videoId equals the activity's getCurrentVideoId().
 */
package com.rallerel.imgo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.PlayerVideoList.Data;
import com.rallerel.imgo.util.ImageLoaderHelper;

@SuppressWarnings("unused")
public class NumberedVideoViewHolder extends BaseVideoViewHolder {
    
    private Data video;
    private TextView index;
    private ImageView icon;
    /**
     * Same view that is passed to the base constructor; kept here so setItemSelected can mark the
     * whole row.
     */
    private View itemView;
    
    public NumberedVideoViewHolder(View itemView, VideoPlayerActivity activity) {
        super(itemView, activity);
        this.itemView = itemView;
        icon = (ImageView) itemView.findViewById(R.id.channel_iv_icon);
        index = (TextView) itemView.findViewById(R.id.channel_tv_title);
    }
    
    @Override
    public Data getVideo() {
        return video;
    }
    
    @Override
    public void bindVideo(Data video) {
        this.video = video;
        index.setText(String.valueOf(this.video.videoIndex));
        if (!TextUtils.isEmpty(this.video.icon)) {
            ImageLoaderHelper.displayImage(0, icon, this.video.icon);
        } else {
            icon.setImageResource(2131230748);
        }
        // Selection is recomputed on every bind, so a recycled row drops a stale highlight.
        // Between binds it changes only through setItemSelected.
        setItemSelected((getActivity().getCurrentVideoId() == this.video.videoId));
    }
    
    @Override
    public void setItemSelected(boolean flag) {
        index.setSelected(flag);
        itemView.setSelected(flag);
    }
}

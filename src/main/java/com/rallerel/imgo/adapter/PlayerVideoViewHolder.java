/*
 * Binds one PlayerVideoList entry into a video row and highlights the row when it is the video now
 * playing. bindVideo stores the entry, loads the cover and the optional icon, and sets the name
 * and description. It then compares the entry's videoId with the activity's current video id to
 * choose the highlight. getVideo returns the entry last bound, which is null before the first
 * bindVideo.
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

public class PlayerVideoViewHolder extends BaseVideoViewHolder {
    private ImageView image;
    private ImageView icon;
    private View indicator;
    private TextView name;
    private TextView desc;
    private PlayerVideoList.Data data;

    public PlayerVideoViewHolder(View convertView, VideoPlayerActivity activity) {
        super(convertView, activity);
        this.image = (ImageView) convertView.findViewById(R.id.video_item_icon);
        this.icon = (ImageView) convertView.findViewById(2131362011);
        this.indicator = convertView.findViewById(R.id.list_video_item_play_view);
        this.name = (TextView) convertView.findViewById(2131362012);
        this.desc = (TextView) convertView.findViewById(R.id.video_item_desc);
    }

    @Override
    public PlayerVideoList.Data getVideo() {
        return this.data;
    }

    @Override
    public void bindVideo(PlayerVideoList.Data data) {
        this.data = data;
        ImageLoaderHelper.displayImage(R.drawable.default_video_cover, image, data.image);

        // Without an icon URL a fixed resource is set instead, so a recycled row does not keep the
        // previous entry's icon.
        if (!TextUtils.isEmpty(data.icon)) {
            ImageLoaderHelper.displayImage(0, this.icon, data.icon);
        } else {
            this.icon.setImageResource(2131230748);
        }

        this.name.setText(data.name);
        this.desc.setText(data.desc);
        // Selection is recomputed on every bind, so a recycled row loses an earlier highlight
        // unless this entry is the one playing.
        this.setItemSelected(this.getActivity().getCurrentVideoId() == data.videoId);
    }

    @Override
    public void setItemSelected(boolean selected) {
        // Selecting shows the play indicator, and clearing hides it; the name view's selected
        // state follows the same flag.
        if (selected) {
            this.indicator.setVisibility(View.VISIBLE);
        } else {
            this.indicator.setVisibility(View.GONE);
        }
        this.name.setSelected(selected);
    }
}

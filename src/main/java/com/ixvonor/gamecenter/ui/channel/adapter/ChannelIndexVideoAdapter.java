package com.ixvonor.gamecenter.ui.channel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.ui.channel.viewholder.ChannelIndexVideoViewHolder;
import com.ixvonor.gamecenter.upload.IPage;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;

/**
 * A video channel page's grid of a game's videos: each shows its cover and name, and a click opens
 * the video's clips page (reported like the mixed feed's video clicks).
 */
public class ChannelIndexVideoAdapter extends MangoGamesBaseAdapter<ImgoVideoEntity> implements IPage {

    private String mCpid;
    private String mCpn;

    public ChannelIndexVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public void setCpid(String cpid) {
        this.mCpid = cpid;
    }

    @Override
    public void setCpn(String cpn) {
        this.mCpn = cpn;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelIndexVideoViewHolder(inflate(R.layout.game_center_item_channel_index_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ImgoVideoEntity video = getItemData(position);
        if (video == null || !(holder instanceof ChannelIndexVideoViewHolder)) {
            return;
        }
        ChannelIndexVideoViewHolder viewHolder = (ChannelIndexVideoViewHolder) holder;
        ImageLoaderCompat.loadImage(viewHolder.imageView, video.getCoverImg());
        viewHolder.videoTitleTv.setText(video.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                        .setPos("3")
                        .setCpid(mCpid)
                        .setCpn(mCpn)
                        .putValue("vid", video.getVid())
                        .putValue("appid", video.getAppid())
                        .create());
                MangoGamesActivityManager.openVideoClips(getContext(), video.getVid());
            }
        });
    }
}

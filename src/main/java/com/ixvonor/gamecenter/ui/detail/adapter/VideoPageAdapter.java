package com.ixvonor.gamecenter.ui.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.game.VideoInfoEntity;
import com.ixvonor.gamecenter.ui.detail.viewholder.IVideoPlayViewHolder;
import com.ixvonor.gamecenter.ui.detail.viewholder.VideoPlayViewHolder;
import com.ixvonor.gamecenter.ui.detail.viewholder.VideoRecommendViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a game video (VideoPlayActivityEnhance): the video playing over its game, then the
 * game's detail (introduction, videos and pictures). The play address reaches the play page
 * whenever it is attached.
 */
public class VideoPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PLAY = 0;
    private static final int TYPE_RECOMMEND = 1;

    private final Context mContext;
    private final List<IVideoPlayViewHolder> mHolders = new ArrayList<>();
    private VideoInfoEntity mEntity;
    private String mVideoUrl;

    public VideoPageAdapter(Context context) {
        mContext = context;
    }

    public void setup(VideoInfoEntity entity) {
        mEntity = entity;
        notifyDataSetChanged();
    }

    public void setVideoUrl(String url) {
        mVideoUrl = url;
        for (IVideoPlayViewHolder holder : mHolders) {
            if (holder instanceof VideoPlayViewHolder) {
                ((VideoPlayViewHolder) holder).onVideoUrlRequestComplete(url);
            }
        }
    }

    public void clear() {
        for (IVideoPlayViewHolder holder : mHolders) {
            holder.onDestroy();
        }
        mHolders.clear();
    }

    @Override
    public int getItemCount() {
        if (mEntity == null || mEntity.getVideo() == null) {
            return 0;
        }
        return mEntity.getGame() == null ? 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_PLAY : TYPE_RECOMMEND;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_PLAY) {
            holder = new VideoPlayViewHolder(mContext, inflater.inflate(R.layout.game_center_item_video_play, parent, false));
        } else {
            holder = new VideoRecommendViewHolder(mContext, inflater.inflate(R.layout.game_center_item_video_recommend, parent, false));
        }
        mHolders.add((IVideoPlayViewHolder) holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoPlayViewHolder) {
            ((VideoPlayViewHolder) holder).fill(mEntity.getGame(), mEntity.getVideo());
        } else if (holder instanceof VideoRecommendViewHolder) {
            ((VideoRecommendViewHolder) holder).fill(mEntity.getGame());
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof VideoPlayViewHolder) {
            VideoPlayViewHolder playHolder = (VideoPlayViewHolder) holder;
            playHolder.onViewAttachedToWindow();
            playHolder.onVideoUrlRequestComplete(mVideoUrl);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoPlayViewHolder) {
            ((VideoPlayViewHolder) holder).onViewDetachedFromWindow();
        }
    }
}

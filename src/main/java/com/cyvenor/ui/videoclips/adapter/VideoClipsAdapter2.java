package com.cyvenor.ui.videoclips.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DisplayUtils;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.videoclips.listener.VideoClipsItemListener;
import com.cyvenor.ui.videoclips.viewholder.RelevantRecommendViewHolder;

import java.util.List;

/**
 * The rows of the older short-video detail screen: a video each, with its preview and the player
 * view that plays it in place, its title, owner, praises and comments. A row that is not the one
 * playing is dimmed by its masks. Taps go to the item listener (1 praise, 2 comments, 4 follow;
 * the preview selects the row).
 */
public class VideoClipsAdapter2 extends RecyclerView.Adapter<RelevantRecommendViewHolder> {

    /** Row states of updateHolderState: 21 its info again, 22 stopped (the preview shows again). */
    private static final int STATE_INFO = 21;
    private static final int STATE_STOPPED = 22;

    private final Context context;
    private final List<VideoClipsEntity> videos;
    private VideoClipsItemListener itemListener;
    /** Whether a praise change is shown animated; the screen turns it off for a plain refresh. */
    public boolean animationEnabled = true;
    private boolean enabled = true;

    public VideoClipsAdapter2(Context context, List<VideoClipsEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setItemListener(VideoClipsItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RelevantRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelevantRecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videoclips_relative, parent, false));
    }

    @Override
    public void onBindViewHolder(RelevantRecommendViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        VideoClipsEntity video = videos.get(position);
        for (Object payload : payloads) {
            if ("immersive".equals(payload)) {
                bindImmersive(holder, video);
            } else if ("praise".equals(payload)) {
                bindPraise(holder, video);
            } else if ("follow".equals(payload)) {
                holder.btnFocus.setChecked(video.isFollow);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RelevantRecommendViewHolder holder, int position) {
        final VideoClipsEntity video = videos.get(position);
        int height = video.videoRate == 0 ? DisplayUtils.getScreenWidth(context) * 9 / 16
                : (int) (video.videoRate * DisplayUtils.getScreenWidth(context));
        holder.rlPlayer.getLayoutParams().height = height;
        RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) holder.mPlayerContainer.getLayoutParams();
        playerParams.height = height;
        holder.mPlayerContainer.setLayoutParams(playerParams);
        holder.rl_videoview.setVisibility(View.GONE);
        holder.rlPlayCover.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(holder.viewPreview, video.poster);
        holder.txtVideoTitle.setText(video.title);
        holder.tvDuration.setText(video.duration);
        holder.txtComment.setText(String.valueOf(video.commentCount));
        if (video.owner != null) {
            holder.txtUsername.setText(video.owner.nickName);
            ImageLoader.loadAvatar(holder.imgHead, video.owner.avatar, R.drawable.ic_comment_avatar_default);
        } else {
            holder.txtUsername.setText("");
            ImageLoader.loadAvatar(holder.imgHead, null, R.drawable.ic_comment_avatar_default);
        }
        holder.btnFocus.setChecked(video.isFollow);
        holder.tvPlusOne.setVisibility(View.GONE);
        bindPraise(holder, video);
        bindImmersive(holder, video);
        holder.rlPlayCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (enabled && itemListener != null && index != RecyclerView.NO_POSITION) {
                    itemListener.onItemSelected(videos.get(index), index, holder);
                }
            }
        });
        holder.txtPraise.setOnClickListener(new ActionClick(holder, 1));
        holder.txtComment.setOnClickListener(new ActionClick(holder, 2));
        holder.btnFocus.setOnClickListener(new ActionClick(holder, 4));
    }

    private void bindPraise(RelevantRecommendViewHolder holder, VideoClipsEntity video) {
        holder.txtPraise.setText(String.valueOf(video.likeCount));
        holder.txtPraise.setSelected(video.isParise);
    }

    /** An immersive row shows only its video; the others their title, owner and counts too. */
    private void bindImmersive(RelevantRecommendViewHolder holder, VideoClipsEntity video) {
        int visibility = video.isInImmersive() ? View.GONE : View.VISIBLE;
        holder.rlVideoInfo.setVisibility(visibility);
        holder.ll_icons.setVisibility(visibility);
    }

    /** Dims (or undims) a row's part; animated, it fades. */
    public void setMaskVisible(final View mask, boolean visible, boolean animate) {
        if (mask == null) {
            return;
        }
        mask.animate().cancel();
        if (visible || !animate) {
            mask.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (animate) {
            mask.setAlpha(visible ? 0f : 1f);
            if (visible) {
                mask.animate().alpha(1f).setDuration(200).start();
            } else {
                mask.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mask.setVisibility(View.GONE);
                    }
                }).start();
            }
        }
    }

    public void updateHolderState(RelevantRecommendViewHolder holder, int state, int position) {
        if (holder == null || position < 0 || position >= videos.size()) {
            return;
        }
        switch (state) {
            case STATE_INFO:
                VideoClipsEntity video = videos.get(position);
                bindPraise(holder, video);
                holder.btnFocus.setChecked(video.isFollow);
                holder.txtComment.setText(String.valueOf(video.commentCount));
                break;
            case STATE_STOPPED:
                holder.rl_videoview.setVisibility(View.GONE);
                holder.rlPlayCover.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /** A praise made on the playing video: its count and the +1 show on the row. */
    public void praiseInVideoView(RelevantRecommendViewHolder holder, int position) {
        if (holder == null || position < 0 || position >= videos.size()) {
            return;
        }
        bindPraise(holder, videos.get(position));
        if (animationEnabled) {
            holder.tvPlusOne.setVisibility(View.VISIBLE);
            holder.tvPlusOne.animate().alpha(0f).setDuration(600).withEndAction(new Runnable() {
                @Override
                public void run() {
                    holder.tvPlusOne.setVisibility(View.GONE);
                    holder.tvPlusOne.setAlpha(1f);
                }
            }).start();
        }
    }

    private class ActionClick implements View.OnClickListener {
        private final RelevantRecommendViewHolder holder;
        private final int action;

        ActionClick(RelevantRecommendViewHolder holder, int action) {
            this.holder = holder;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            int index = holder.getAdapterPosition();
            if (enabled && itemListener != null && index != RecyclerView.NO_POSITION) {
                itemListener.onItemEvent(action, videos.get(index), index);
            }
        }
    }
}

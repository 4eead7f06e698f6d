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
import com.cyvenor.ui.videoclips.viewholder.VideoClipsPlayViewHolder;

import java.util.List;

/**
 * The rows of the short-video recommend list: a video each, with its preview, title, owner,
 * praises and comments. The preview opens the video's detail screen, the comment count opens it
 * at its comments; praise and follow go to the item listener as actions 1 and 4. A praise shows
 * its +1 until the list clears praiseAnimating and binds the row's "praise" again.
 */
public class VideoClipsAdapter extends RecyclerView.Adapter<VideoClipsPlayViewHolder> {

    private final Context context;
    private final List<VideoClipsEntity> videos;
    private VideoClipsItemListener itemListener;
    /** A praise was tapped and its answer has not come yet. */
    public boolean praiseAnimating;
    private boolean active = true;

    public VideoClipsAdapter(Context context, List<VideoClipsEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setItemListener(VideoClipsItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** An inactive list (its page is gone) hands nothing more to the item listener. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** The praise of the row at position changed elsewhere (the detail screen). */
    public void updateLikeState(int position, boolean liked, int likeCount) {
        if (position < 0 || position >= videos.size()) {
            return;
        }
        VideoClipsEntity video = videos.get(position);
        video.isParise = liked;
        video.likeCount = likeCount;
        notifyItemChanged(position, "praise");
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoClipsPlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoClipsPlayViewHolder((RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_videoclips_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoClipsPlayViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            if ("praise".equals(payload)) {
                bindPraise(holder, videos.get(position));
                if (!praiseAnimating) {
                    holder.tvPlusOne.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final VideoClipsPlayViewHolder holder, int position) {
        final VideoClipsEntity video = videos.get(position);
        int height = video.videoRate == 0 ? DisplayUtils.getScreenWidth(context) * 9 / 16
                : (int) (video.videoRate * DisplayUtils.getScreenWidth(context));
        holder.rlPlayer.getLayoutParams().height = height;
        holder.rlVideoView.setVisibility(View.GONE);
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
        holder.rlPlayCover.setOnClickListener(new OpenClick(holder, false));
        holder.txtComment.setOnClickListener(new OpenClick(holder, true));
        holder.txtPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (active && itemListener != null && index != RecyclerView.NO_POSITION && !videos.get(index).isParise) {
                    praiseAnimating = true;
                    holder.tvPlusOne.setVisibility(View.VISIBLE);
                    itemListener.onItemAction(1, videos.get(index), index);
                }
            }
        });
        holder.btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (active && itemListener != null && index != RecyclerView.NO_POSITION) {
                    itemListener.onItemAction(4, videos.get(index), index);
                }
            }
        });
        if (active && itemListener != null) {
            itemListener.onItemBound(video, position, holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(VideoClipsPlayViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int index = holder.getAdapterPosition();
        if (active && itemListener != null && index != RecyclerView.NO_POSITION) {
            itemListener.onItemVisible(videos.get(index), holder);
        }
    }

    private void bindPraise(VideoClipsPlayViewHolder holder, VideoClipsEntity video) {
        holder.txtPraise.setText(String.valueOf(video.likeCount));
        holder.txtPraise.setSelected(video.isParise);
    }

    private class OpenClick implements View.OnClickListener {
        private final VideoClipsPlayViewHolder holder;
        private final boolean showComment;

        OpenClick(VideoClipsPlayViewHolder holder, boolean showComment) {
            this.holder = holder;
            this.showComment = showComment;
        }

        @Override
        public void onClick(View v) {
            int index = holder.getAdapterPosition();
            if (active && itemListener != null && index != RecyclerView.NO_POSITION) {
                itemListener.onItemOpenDetail(index, holder, videos.get(index), showComment);
            }
        }
    }
}

package com.cyvenor.ui.videoclips.detailPlay.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.detailPlay.viewholder.RelevantRecommendViewHolder;
import com.cyvenor.ui.videoclips.listener.VideoClipsItemClickListener;

import java.util.List;

/**
 * The pages of the short-video detail player, one video each: its cover until it plays, the player
 * view, title, owner, counts and the actions on it (like 1, comments 2, share 3, follow 4, comment
 * input 5, dislike 6, retry 7, the challenge tag 24), which go to the click listener. A change of
 * the playing page comes as a payload (buffering, first frame, error, counts, tips).
 */
public class DetailAdapter extends RecyclerView.Adapter<RelevantRecommendViewHolder> {
    private final Context context;
    private final List<VideoClipsBaseEntity> entities;
    private VideoClipsItemClickListener itemClickListener;

    public DetailAdapter(Context context, List<VideoClipsBaseEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public void setItemClickListener(VideoClipsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @NonNull
    @Override
    public RelevantRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RelevantRecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videoclips_detail_play, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RelevantRecommendViewHolder holder, int position) {
        final VideoClipsBaseEntity entity = entities.get(position);
        holder.videoPreview.setAlpha(1f);
        holder.videoPreview.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(holder.videoPreview, entity.cover);
        holder.tvVideoTitle.setText(entity.title);
        holder.tvTips.setVisibility(View.GONE);
        holder.rl_diss.setVisibility(View.GONE);
        holder.rl_error.setVisibility(View.GONE);
        holder.tvNoticeFollow.setVisibility(View.GONE);
        holder.playProgress.setProgress(0);
        holder.playProgress.setVisibility(View.GONE);
        if (entity.owner != null) {
            holder.tvUsername.setText("@" + entity.owner.nickname);
            ImageLoader.loadImage(holder.imgHead, entity.owner.avatar, R.drawable.icon_default_avatar_90);
        } else {
            holder.tvUsername.setText("");
            holder.imgHead.setImageResource(R.drawable.icon_default_avatar_90);
        }
        bindFollow(holder, entity);
        bindCounts(holder, entity);
        if (entity.activity != null && !TextUtils.isEmpty(entity.activity.name)) {
            holder.ll_activity.setVisibility(View.VISIBLE);
            holder.tv_activity_tag.setText("# " + entity.activity.name);
        } else {
            holder.ll_activity.setVisibility(View.GONE);
        }
        setClick(holder.rlLikeZone, 1, entity, holder);
        setClick(holder.llCommentZone, 2, entity, holder);
        setClick(holder.llShareZone, 3, entity, holder);
        setClick(holder.btnAddFocus, 4, entity, holder);
        setClick(holder.etCommentInput, 5, entity, holder);
        setClick(holder.rl_diss, 6, entity, holder);
        setClick(holder.rl_error, 7, entity, holder);
        setClick(holder.ll_activity, 24, entity, holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RelevantRecommendViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        VideoClipsBaseEntity entity = entities.get(position);
        for (Object payload : payloads) {
            switch (String.valueOf(payload)) {
                case "reset_view":
                case "startPlay":
                    holder.videoPreview.setAlpha(1f);
                    holder.videoPreview.setVisibility("reset_view".equals(payload) ? View.VISIBLE : View.GONE);
                    holder.rl_error.setVisibility(View.GONE);
                    holder.rl_diss.setVisibility(View.GONE);
                    holder.loadingView.stopLoading();
                    holder.loadingView.setVisibility(View.GONE);
                    break;
                case "start_loading":
                case "bufferStart":
                    holder.loadingView.setVisibility(View.VISIBLE);
                    holder.loadingView.startLoading();
                    break;
                case "bufferEnd":
                    holder.loadingView.stopLoading();
                    holder.loadingView.setVisibility(View.GONE);
                    break;
                case "error_tips":
                    holder.loadingView.stopLoading();
                    holder.loadingView.setVisibility(View.GONE);
                    holder.rl_error.setVisibility(View.VISIBLE);
                    break;
                case "diss":
                    holder.rl_diss.setVisibility(View.VISIBLE);
                    break;
                case "dismiss_tip":
                    holder.rl_diss.setVisibility(View.GONE);
                    holder.tvTips.setVisibility(View.GONE);
                    break;
                case "follow":
                    bindFollow(holder, entity);
                    break;
                case "like":
                case "add_sharecount":
                    bindCounts(holder, entity);
                    break;
                case "wechat_huxi":
                    holder.tvTips.setVisibility(View.VISIBLE);
                    holder.tvTips.setText(R.string.noah_share_tip);
                    break;
                default:
                    holder.tvNoticeFollow.setVisibility(entity.owner != null && !entity.owner.followed ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    }

    /** The comments are shown over the page: its side and bottom bars make room. */
    public void attachHolder(VideoClipsBaseEntity entity, RelevantRecommendViewHolder holder) {
        holder.llRightFunctionZone.setVisibility(View.GONE);
        holder.llNickAndTitle.setVisibility(View.GONE);
        holder.etCommentInput.setVisibility(View.GONE);
    }

    public void detachHolder(VideoClipsBaseEntity entity, RelevantRecommendViewHolder holder) {
        holder.llRightFunctionZone.setVisibility(View.VISIBLE);
        holder.llNickAndTitle.setVisibility(View.VISIBLE);
        holder.etCommentInput.setVisibility(View.VISIBLE);
    }

    private void bindFollow(RelevantRecommendViewHolder holder, VideoClipsBaseEntity entity) {
        boolean followed = entity.owner == null || entity.owner.followed || entity.personal;
        holder.btnAddFocus.setVisibility(followed ? View.GONE : View.VISIBLE);
    }

    private void bindCounts(RelevantRecommendViewHolder holder, VideoClipsBaseEntity entity) {
        holder.tvLikeCount.setText(String.valueOf(entity.likeCount));
        holder.likeview.setSelected(entity.liked);
        holder.tvCommentCount.setText(String.valueOf(entity.commentCount));
        holder.tvShareCount.setText(String.valueOf(entity.shareCount));
    }

    private void setClick(View view, final int clickType, final VideoClipsBaseEntity entity,
                          final RelevantRecommendViewHolder holder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(clickType, entity, position);
                }
            }
        });
    }
}

package com.cyvenor.ui.videoclips.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.videoclips.bean.BaseVideoClipsBean;
import com.cyvenor.ui.videoclips.bean.VideoClipsCommentBean;
import com.cyvenor.ui.videoclips.bean.VideoClipsRecommentBean;
import com.cyvenor.ui.videoclips.recommend.viewholder.VideoClipsPlayViewHolder;
import com.cyvenor.ui.videoclips.relative.adapter.VideoClipsCommentAdapter;
import com.cyvenor.ui.videoclips.utils.VideoClipsClickListener;
import com.cyvenor.ui.videoclips.viewholder.VideoDetailInfoViewHolder;
import com.cyvenor.ui.videoclips.viewholder.VideoDetailRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video detail list's three rows, by each bean's dataType: 1 the video's share bar, 2 the
 * recommended videos side by side (with a "more" bar while more are held back), 3 the pinned then
 * the other comments. Taps go to the click listener: a recommended video as an entity, the "more"
 * bar as 16, the comment count as 12 (to the comments), a comment as 9 (its replies) or, without
 * replies, 20 (answer it).
 */
public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<BaseVideoClipsBean> dataList;
    private VideoClipsClickListener clickListener;
    private boolean loading;

    public DetailAdapter(Context context, List<BaseVideoClipsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setClickListener(VideoClipsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** While loading, more recommendations are held back and the "more" bar shows. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyItemChanged(1);
    }

    public void refreshComments() {
        notifyItemChanged(2);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).dataType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new VideoDetailInfoViewHolder(inflater.inflate(R.layout.item_videoclips_detail_intro, parent, false));
        }
        VideoDetailRecyclerViewHolder holder = new VideoDetailRecyclerViewHolder(inflater.inflate(R.layout.item_videoclips_detail_list, parent, false));
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context,
                viewType == 2 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        holder.recyclerView.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseVideoClipsBean bean = dataList.get(position);
        bean.obj = holder;
        if (bean.dataType == 1) {
            VideoDetailInfoViewHolder info = (VideoDetailInfoViewHolder) holder;
            info.txtShareComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(12, null);
                    }
                }
            });
            return;
        }
        VideoDetailRecyclerViewHolder list = (VideoDetailRecyclerViewHolder) holder;
        if (bean.dataType == 2) {
            final List<VideoClipsEntity> videos = ((VideoClipsRecommentBean) bean).recommendEntityList;
            list.recyclerView.setAdapter(new RecyclerView.Adapter<VideoClipsPlayViewHolder>() {
                @Override
                public int getItemCount() {
                    return videos == null ? 0 : videos.size();
                }

                @Override
                public VideoClipsPlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new VideoClipsPlayViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_videoclips_detail_card, parent, false));
                }

                @Override
                public void onBindViewHolder(VideoClipsPlayViewHolder card, final int position) {
                    final VideoClipsEntity video = videos.get(position);
                    card.viewPreview.setImageURI(video.poster);
                    card.tvVideoTitle.setText(video.title);
                    card.tvLikeCount.setText(String.valueOf(video.likeCount));
                    ImageLoader.loadAvatar(card.imgHead, video.owner == null ? null : video.owner.avatar,
                            R.drawable.ic_comment_avatar_default);
                    card.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onEntityClick(video, position);
                            }
                        }
                    });
                }
            });
            list.rl_more.setVisibility(loading ? View.VISIBLE : View.GONE);
            list.rl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(16, null);
                    }
                }
            });
            return;
        }
        VideoClipsCommentBean commentBean = (VideoClipsCommentBean) bean;
        List<CommentListBean> comments = new ArrayList<>();
        if (commentBean.dataBean != null) {
            if (commentBean.dataBean.topComments != null) {
                comments.addAll(commentBean.dataBean.topComments);
            }
            if (commentBean.dataBean.commentList != null) {
                comments.addAll(commentBean.dataBean.commentList);
            }
        }
        VideoClipsCommentAdapter commentAdapter = new VideoClipsCommentAdapter(context, comments, 0);
        commentAdapter.setCommentItemListener(new VideoClipsCommentAdapter.CommentItemListener() {
            @Override
            public void onItemAction(int actionType, Object data, int skipType) {
                CommentListBean comment = (CommentListBean) data;
                if (clickListener != null) {
                    boolean hasReplies = comment.replyList != null && !comment.replyList.isEmpty();
                    clickListener.onItemClick(hasReplies ? 9 : 20, comment);
                }
            }
        });
        list.recyclerView.setAdapter(commentAdapter);
        list.rl_more.setVisibility(View.GONE);
    }
}

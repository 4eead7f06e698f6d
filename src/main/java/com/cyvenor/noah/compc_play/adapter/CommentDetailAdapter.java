/*
 * Binds comments for a list shown below a header, reusing the main comment row layout with the
 * reply area hidden. Each DetailCommentViewHolder shows author, time, like count and text. On bind
 * it reads liked state from PlaySessionFlags, and a tap toggles that state, sending reports and a
 * like request with the ids from setVideoInfo. Text taps go to one caller-set listener, and head
 * taps open the author's page.
 */
package com.cyvenor.noah.compc_play.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.listener.CommentReplyListener;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.adapter.HeaderRecyclerAdapter;

import java.util.List;

public class CommentDetailAdapter extends HeaderRecyclerAdapter {

    private Context mContext;
    /**
     * Held by reference; the positions passed to bindItem index it directly.
     */
    private List<CommentModule> mCommentList;
    /**
     * Notified with the comment when its text is tapped; while unset, text taps do nothing.
     */
    private CommentReplyListener mContentClickListener;

    /**
     * Ids used in the like reports and the like request; null until setVideoInfo runs.
     */
    private String mVid;
    private String mSourceId;

    public CommentDetailAdapter(Context context, List<CommentModule> list) {
        mContext = context;
        mCommentList = list;
    }

    public void setVideoInfo(String vid, String sourceId) {
        mVid = vid;
        mSourceId = sourceId;
    }

    public void setOnContentClickListener(CommentReplyListener listener) {
        mContentClickListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Same row layout as the main comment list, inflated without attaching since RecyclerView
        // adds it.
        View itemView = LayoutInflater
                .from(mContext)
                .inflate(ResourceIds.LayoutResources.layout_noah_comment, parent, false);

        return new DetailCommentViewHolder(itemView);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Rows of any other holder type are left untouched here.
        if (holder instanceof DetailCommentViewHolder) {
            ((DetailCommentViewHolder) holder).bind(mCommentList.get(position), position == mCommentList.size() - 1);
        }
    }

    @Override
    protected int getRealCount() {
        // A null list counts as zero rows.
        return mCommentList == null ? 0 : mCommentList.size();
    }

    class DetailCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private NoahDrawView mUserIcon;
        private TextView mNameText;
        private TextView mTimeText;
        private TextView mLikeNumText;
        private ImageView mLikeIcon;
        private TextView mContentText;

        private View mHeadLayout;
        private View mLikeAction;

        private View mBottomLine;

        private CommentModule mComment;

        DetailCommentViewHolder(View v) {
            super(v);
            mUserIcon = (NoahDrawView) v.findViewById(ResourceIds.IdResources.comment_user_icon);
            mNameText = (TextView) v.findViewById(ResourceIds.IdResources.comment_name);
            mTimeText = (TextView) v.findViewById(ResourceIds.IdResources.comment_time);
            mLikeNumText = (TextView) v.findViewById(ResourceIds.IdResources.comment_like_num);
            mLikeIcon = (ImageView) v.findViewById(ResourceIds.IdResources.comment_like_icon);
            mContentText = (TextView) v.findViewById(ResourceIds.IdResources.comment_content);

            mBottomLine = v.findViewById(ResourceIds.IdResources.comment_bottom_line);
            // These rows never show nested replies, so the reply area is hidden once at creation
            // and no later code shows it again.
            v.findViewById(ResourceIds.IdResources.comment_reply_layout).setVisibility(View.GONE);

            mHeadLayout = v.findViewById(ResourceIds.IdResources.comment_head_layout);
            mHeadLayout.setOnClickListener(this);

            mLikeAction = v.findViewById(ResourceIds.IdResources.comment_like_action_layout);
            mLikeAction.setOnClickListener(this);

        }

        /**
         * The last-row flag hides the divider; e.g. with 4 comments only position 3 passes true.
         */
        void bind(CommentModule entity, boolean isLast) {
            mComment = entity;
            // 发表评论用户头像
            mUserIcon.setNetImage(entity.getCommentAvatar());
            // 发表评论用户名称
            mNameText.setText(entity.getCommentBy());
            // 发表评论时间
            mTimeText.setText(entity.getDate());
            // 点赞数
            mLikeNumText.setText(entity.getUpCount());

            // Liked state comes from the session flags by comment id and overwrites the model
            // flag, so a comment liked in the main list also shows liked here.
            if (PlaySessionFlags.isCommentLiked(entity.getCommentId())) {
                mLikeIcon.setImageResource(ResourceIds.DrawableResources.ic_noah_comment_like);
                entity.setLike(true);
                mLikeNumText.setTextColor(mContext.getResources().getColor(ResourceIds.ColorResources.common_white));
            } else {
                mLikeIcon.setImageResource(ResourceIds.DrawableResources.ic_noah_comment_dis_like);
                entity.setLike(false);
                mLikeNumText.setTextColor(mContext.getResources().getColor(ResourceIds.ColorResources.comment_gray_white));
            }

            // Replaces the raw count set above with the formatted one.
            mLikeNumText.setText(CommonUtils.formatNumber(entity.getUpCount()));

            // Drops each run of four newlines, scanning left to right; e.g. six newlines in a row
            // leave two.
            String content = entity.getContent().replace("\n\n\n\n", "");
            mContentText.setText(content);
            // The text listener is attached on each bind; the head and like listeners are attached
            // once in the constructor.
            mContentText.setOnClickListener(this);

            if (isLast) {
                mBottomLine.setVisibility(View.INVISIBLE);
            } else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Text, head and like area are checked in that order, all acting on the comment from
            // the latest bind.
            if (view == mContentText && mContentClickListener != null) {
                mContentClickListener.onReplyClick(mComment);

            } else if (view == mHeadLayout) {
                PlayListManager.getInstance().openUserPage(mContext, mComment.getUid());

            } else if (view == mLikeAction) {
                try {
                    // A missing or non-numeric count throws here, before any change, and the catch
                    // leaves the row unchanged.
                    long count = Long.valueOf(mComment.getUpCount());
                    // An unlike decrements, greys the count and clears the session flag; a like
                    // increments and sets it. E.g. a liked "7" becomes 6.
                    if (mComment.isLike()) {
                        count = count - 1;
                        mLikeNumText.setTextColor(mContext.getResources().getColor(ResourceIds.ColorResources.comment_gray_white));
                        mLikeIcon.setImageResource(ResourceIds.DrawableResources.ic_noah_comment_dis_like);
                        PlaySessionFlags.removeLikedComment(mComment.getCommentId());
                        mComment.setLike(false);

                        BusinessReporter.reportUnlike(mVid, mSourceId, mComment.getCommentId());
                    } else {
                        count = count + 1;
                        mLikeNumText.setTextColor(mContext.getResources().getColor(ResourceIds.ColorResources.common_white));
                        mLikeIcon.setImageResource(ResourceIds.DrawableResources.ic_noah_comment_like);
                        PlaySessionFlags.addLikedComment(mComment.getCommentId());
                        mComment.setLike(true);

                        BusinessReporter.reportLike(mVid, mSourceId, mComment.getCommentId());

                        // Only a like with a non-empty comment id sends the likeComment request;
                        // an unlike sends none.
                        if (!TextUtils.isEmpty(mComment.getCommentId())) {
                            NetworkRequest lickRequest = new NetworkRequest.NetworkRequestBuilder()
                                    .addParam("videoId", mVid)
                                    .addParam("commentId", mComment.getCommentId())
                                    .build();

                            NoahApiManager.getInstance().likeComment(lickRequest);
                        }
                    }
                    // Stores the new count on the model so the next bind shows it.
                    mComment.setUpCount(String.valueOf(count));
                    mLikeNumText.setText(CommonUtils.formatNumber(mComment.getUpCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}

/*
 * Feeds a list of video comments into a RecyclerView with load-more support, binding each one
 * through CommentViewHolder. Each row shows the author, time, like count and text. When the
 * comment has replies, the row also shows a nested list driven by a CommentReplyAdapter that
 * shares the holder's own reply list. Liked state is read from PlaySessionFlags by comment id on
 * every bind and written back on each like toggle, so a recycled row keeps what the user chose.
 * Taps go to two caller-set listeners, to the author's page, or to the like toggle, and
 * setVideoInfo supplies the ids the like reports and request carry.
 */
package com.cyvenor.noah.compc_play.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.listener.CommentReplyListener;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.loadMoreView.FootLoadingViewHolder;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 ：视频的评论
 */
public class CommentAdapter extends LoadMoreAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied; getRealCount and bindComment read it directly, so callers
     * change it in place and then notify the adapter.
     */
    private List<CommentModule> mCommentList;
    /**
     * Set by setOnContentClickListener; notified with the comment when its reply area or any
     * nested reply row is tapped.
     */
    private CommentClickListener mReplyClickListener;
    /**
     * Set by setCommentReplyListener; notified with the comment when its text is tapped.
     */
    private CommentReplyListener mContentClickListener;

    /**
     * Video and source ids passed to the like and unlike reports and to the like request; null
     * until setVideoInfo is called.
     */
    private String mVid;
    private String mSourceId;

    public CommentAdapter(Context context, List<CommentModule> list) {
        setLoadMoreEnabled(true);
        mContext = context;
        mCommentList = list;
    }

    public void setVideoInfo(String vid, String sourceId) {
        mVid = vid;
        mSourceId = sourceId;
    }

    public void setOnContentClickListener(CommentClickListener listener) {
        mReplyClickListener = listener;
    }

    public void setCommentReplyListener(CommentReplyListener listener) {
        mContentClickListener = listener;
    }

    /**
     * The last position is flagged so that row hides its divider; e.g. with 5 comments only
     * position 4 passes true.
     */
    protected void bindComment(CommentViewHolder holder, int position) {
        holder.bind(mCommentList.get(position), position == mCommentList.size() - 1);
    }

    /**
     * Protected hook used by createItemViewHolder; the row is inflated against the parent without
     * attaching, since RecyclerView adds it itself.
     */
    protected CommentViewHolder createCommentViewHolder(ViewGroup content) {
        final View itemView = LayoutInflater.from(mContext)
                .inflate(ResourceIds.LayoutResources.layout_noah_comment, content, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    protected int getRealCount() {
        // A null list counts as zero rows rather than failing.
        return mCommentList == null ? 0 : mCommentList.size();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return createCommentViewHolder(parent);
    }

    @Override
    protected FootViewHolder createFootViewHolder(ViewGroup parent) {
        return FootLoadingViewHolder.Creator.create(mContext, parent);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createItemViewHolder producing a CommentViewHolder for every item
        // row.
        bindComment((CommentViewHolder) holder, position);
    }

    /**
     * Binds one comment row and handles clicks on its head, text, like area and reply area; it
     * also receives tap callbacks from the nested reply adapter.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, CommentReplyAdapter.ReplyClickListener {

        private View mView;
        private RelativeLayout mReplyLayout;
        private TextView mTag;
        private NoahDrawView mUserIcon;
        private TextView mNameText;
        private TextView mTimeText;
        private TextView mLikeNumText;
        private ImageView mLikeIcon;
        private TextView mContentText;

        private View mLikeAction;
        private View mHeadLayout;

        private TextView mShowAllText;

        private RecyclerView mReplyList;
        private CommentReplyAdapter mReplyAdapter;
        /**
         * Owned by this holder and handed to mReplyAdapter by reference, so bind refills it
         * instead of building a new adapter.
         */
        private List<CommentModule> mDataList = new ArrayList<>();

        /**
         * Comment from the latest bind; every click handler acts on it, so they assume bind has
         * run.
         */
        private CommentModule mComment;

        private View mBottomLine;

        CommentViewHolder(View v) {
            super(v);
            mView = v;

            mTag = (TextView) mView.findViewById(ResourceIds.IdResources.comment_tag);
            mReplyLayout = (RelativeLayout) v.findViewById(ResourceIds.IdResources.comment_reply_layout);
            mUserIcon = (NoahDrawView) v.findViewById(ResourceIds.IdResources.comment_user_icon);
            mNameText = (TextView) v.findViewById(ResourceIds.IdResources.comment_name);
            mTimeText = (TextView) v.findViewById(ResourceIds.IdResources.comment_time);
            mLikeNumText = (TextView) v.findViewById(ResourceIds.IdResources.comment_like_num);
            mLikeIcon = (ImageView) v.findViewById(ResourceIds.IdResources.comment_like_icon);
            mContentText = (TextView) v.findViewById(ResourceIds.IdResources.comment_content);
            mShowAllText = (TextView) v.findViewById(ResourceIds.IdResources.comment_show_all_comments);

            mReplyList = (RecyclerView) v.findViewById(ResourceIds.IdResources.comment_reply_list);
            // Replies stack vertically; the adapter itself is attached in bind only when the
            // comment has replies.
            mReplyList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mReplyAdapter = new CommentReplyAdapter(mContext, mDataList);

            mBottomLine = mView.findViewById(ResourceIds.IdResources.comment_bottom_line);

            mLikeAction = mView.findViewById(ResourceIds.IdResources.comment_like_action_layout);
            mHeadLayout = mView.findViewById(ResourceIds.IdResources.comment_head_layout);
            // The reply area's click listener is set in bind, and only for comments that have
            // replies.
            mHeadLayout.setOnClickListener(this);
            mContentText.setOnClickListener(this);
            mLikeAction.setOnClickListener(this);
        }


        void bind(CommentModule entity, boolean isLast) {
            mComment = entity;
            mUserIcon.setNetImage(entity.getCommentAvatar());
            mNameText.setText(entity.getCommentBy());
            mTimeText.setText(entity.getDate());
            mLikeNumText.setText(entity.getUpCount());

            // The session flags decide liked state, and the model's flag is overwritten to match,
            // so a later toggle starts from what is shown.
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

            String content = entity.getContent();
            if (!TextUtils.isEmpty(content)) {
                // Removes each run of four newlines, scanning left to right; e.g. five newlines in
                // a row leave one.
                content = content.replace("\n\n\n\n", "");
            }
            mContentText.setText(content);

            List<CommentModule> replyList = entity.getReplyList();
            if (replyList != null && !replyList.isEmpty()) {
                mReplyLayout.setVisibility(View.VISIBLE);
                mReplyLayout.setOnClickListener(this);
                // Refills the shared list in place, then re-sets the adapter so the nested list
                // reloads for this comment instead of showing a recycled row's replies.
                mDataList.clear();
                mDataList.addAll(replyList);
                mReplyAdapter.setOnReplyClickListener(this);
                mReplyList.setAdapter(mReplyAdapter);

                // The show-all line appears only with two or more replies; e.g. 3 replies put
                // formatNumber("3") into the show-all string.
                if (replyList.size() == 1) {
                    mShowAllText.setVisibility(View.GONE);
                } else {
                    mShowAllText.setVisibility(View.VISIBLE);
                    String replyCount = CommonUtils.formatNumber(String.valueOf(entity.getReplyList().size()));

                    mShowAllText.setText(mContext.getString(ResourceIds.StringResources.noah_comment_show_all, replyCount));
                }

            } else {
                // With no replies the whole area is hidden; mDataList keeps its old items but
                // nothing shows them.
                mReplyLayout.setVisibility(View.GONE);
            }

            // Hot comments show their corner label in the tag view; all others hide it.
            if (entity.isHot()) {
                mTag.setVisibility(View.VISIBLE);
                mTag.setText(entity.getCornerLabel());
            } else {
                mTag.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE hides the last row's divider but keeps its space, so the
            // row height stays the same.
            if (isLast) {
                mBottomLine.setVisibility(View.INVISIBLE);
            } else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Checks run in order: reply area, text, head, like area; a tap on either of the first
            // two does nothing while its listener is unset.
            if (view == mReplyLayout && mReplyClickListener != null) {
                mReplyClickListener.onCommentClicked(mComment);

            } else if (view == mContentText && mContentClickListener != null) {
                mContentClickListener.onReplyClick(mComment);

            } else if (view == mHeadLayout) {
                PlayListManager.getInstance().openUserPage(mContext, mComment.getUid());

            } else if (view == mLikeAction) {
                try {
                    // Parsing comes first, so a missing or non-numeric count throws before any
                    // state changes and the catch leaves the row as it was.
                    long count = Long.valueOf(mComment.getUpCount());
                    // Toggles from the flag that bind synced from the session flags; e.g. an
                    // unliked count of "12" becomes 13 and the icon turns to liked.
                    if (mComment.isLike()) {
                        BusinessReporter.reportUnlike(mVid, mSourceId, mComment.getCommentId());
                        count = count - 1;
                        mLikeNumText.setTextColor(mContext.getResources().getColor(ResourceIds.ColorResources.comment_gray_white));
                        mLikeIcon.setImageResource(ResourceIds.DrawableResources.ic_noah_comment_dis_like);
                        PlaySessionFlags.removeLikedComment(mComment.getCommentId());
                        mComment.setLike(false);

                    } else {
                        BusinessReporter.reportLike(mVid, mSourceId, mComment.getCommentId());

                        count = count + 1;
                        mLikeNumText.setTextColor(mContext.getResources().getColor(ResourceIds.ColorResources.common_white));
                        mLikeIcon.setImageResource(ResourceIds.DrawableResources.ic_noah_comment_like);
                        PlaySessionFlags.addLikedComment(mComment.getCommentId());
                        mComment.setLike(true);

                        // Only a like with a non-empty comment id sends the likeComment request;
                        // an unlike updates the report, flags and count only.
                        if (!TextUtils.isEmpty(mComment.getCommentId())) {
                            NetworkRequest lickRequest = new NetworkRequest.NetworkRequestBuilder()
                                    .addParam("videoId", mVid)
                                    .addParam("commentId", mComment.getCommentId())
                                    .build();

                            NoahApiManager.getInstance().likeComment(lickRequest);
                        }
                    }
                    // Writes the new count back to the model so the next bind shows it.
                    mComment.setUpCount(String.valueOf(count));
                    mLikeNumText.setText(CommonUtils.formatNumber(mComment.getUpCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A tap on any nested reply row is handled as a tap on this parent comment.
         */
        @Override
        public void onReplyClicked() {
            if (mReplyClickListener != null) {
                mReplyClickListener.onCommentClicked(mComment);
            }
        }
    }

    /**
     * Callback that receives the parent comment when its reply area or one of its reply rows is
     * tapped.
     */
    public interface CommentClickListener {

        /**
         * 评论点击监听事件
         *
         * @param CommentModule 评论
         */
        void onCommentClicked(CommentModule CommentModule);
    }

}

/*
 * Adapter for a comment detail list: row 0 shows the parent comment in a header layout, and every
 * later row shows one of its replies. Binding copies each bean into its holder and wires taps on
 * the like and reply areas to a CommentActionListener. If an exposure listener is set, every row
 * it binds is also reported to it. A like marks the bean as liked, adds one to its count, caches a
 * record keyed by user uuid and comment id, and refreshes the list; without a login, the login
 * screen opens instead. On each bind, reply rows set their like icon from that cache.
 */
package com.cyvenor.ui.player.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.CommentUpInfo;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.ReplyListDataEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.recyclerview.BaseRecyclerAdapter;
import com.cyvenor.widget.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class VodCommentDetailListAdapter extends BaseRecyclerAdapter<ReplyListDataEntity.DataBean.CommentListBean> {

    public static final int TYPE_HEAD = 1;

    public static final int TYPE_ITEM = 2;

    /**
     * Only the header row reads this, to show or hide its hot icon.
     */
    private boolean hot = false;
    private Context context;
    private CommentActionListener listener;

    /**
     * Package-private and optional. When it is non-null, each bind reports the row to it before
     * the views are filled.
     */
    VodPageCommentListFragment.ExposureListener clickListener;

    /**
     * The list must hold the parent comment at index 0, because getItemViewType treats position 0
     * as the header and reply clicks read mDatas.get(0) as the parent.
     */
    public VodCommentDetailListAdapter(Context context, List dataList, CommentActionListener listener, boolean hot) {
        super(context, dataList);
        this.context = context;
        this.listener = listener;
        this.hot = hot;
    }

    /**
     * Nothing is refreshed here, so the new value shows only when the header row is next bound.
     */
    public void setHot(boolean hot) {
        this.hot = hot;
    }

    @Override
    protected int obtainLayoutResourceId() {
        // This is the reply-row layout. The header layout is inflated by its own resource in
        // createViewHOldeHolder.
        return R.layout.item_replylist_detail_layout;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder itemView, final int position) {
        final ReplyListDataEntity.DataBean.CommentListBean comment = mDatas.get(position);
        if (clickListener != null) {
            // The bean is stamped with its adapter position before the callback, so the listener
            // can tell which row it was given.
            comment.index = position;
            clickListener.onItemVisible(comment, itemView);
        }
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                final HeadViewHolder holderHead = (HeadViewHolder) itemView;
                ImageLoader.loadImage(holderHead.mImgCommentPic, comment.getCommentAvatar(), R.drawable.ic_comment_avatar_default);
                // Any non-zero account type shows the star badge.
                holderHead.mVStarUserIc.setVisibility(comment.getAccountType() != 0 ? View.VISIBLE : View.GONE);
                holderHead.mTvCommentName.setText(comment.getCommentBy());
                holderHead.mTvCommentTime.setText(comment.getDate());
                holderHead.mTvCommentContent.setText(comment.getContent());
                // Zero counts show as empty text rather than "0". For example, an upCount of 0
                // shows "" and 12 shows "12".
                holderHead.mTvUpCount.setText(comment.getUpCount() == 0 ? "" : String.valueOf(comment.getUpCount()));
                holderHead.mTvReplyCount.setText(comment.getReplyCount() == 0 ? "" : String.valueOf(comment.getReplyCount()));

                holderHead.mTvHotIcon.setVisibility(hot ? View.VISIBLE : View.GONE);
                // The header icon comes only from the bean's isUp flag, while reply rows also
                // check the like cache through updateUpState.
                VodPageCommentListAdapter.setDrawableLeft(context, holderHead.mTvUpCount, comment.isUp() ? R.drawable.ic_comment_up_press : R.drawable.ic_comment_up_default);

                holderHead.bottomDevider.setVisibility(View.VISIBLE);
                holderHead.mLlUpCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // A tap on the like area always reports action code 2, even on a
                            // comment already liked, but only an unliked comment reaches
                            // likeComment. A second tap therefore never unlikes it.
                            listener.onCommentAction(2, comment.getCommentId(), "", 1, position);
                        }
                        if (!comment.isUp()) {
                            likeComment(comment);
                        }
                    }
                });
                holderHead.mLlReplyCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // A tap on the reply area reports action code 3, the same code reply
                            // rows send on a tap.
                            listener.onCommentAction(3, comment.getCommentId(), "", 1, position);
                        }
                        if (listener != null) {
                            // The header is the thread root, so both id arguments are its own
                            // comment id.
                            listener.onReply(
                                    context.getString(R.string.reply_at) + comment.getCommentBy(),
                                    comment.getCommentId(),
                                    comment.getCommentId(),
                                    comment.getContent());
                        }
                    }
                });
                break;
            case TYPE_ITEM:
                ViewHolder holder = (ViewHolder) itemView;
                ImageLoader.loadImage(holder.mIvReplyAvatar, comment.getCommentAvatar(), R.drawable.ic_commentlist_avatar_default);
                holder.mVStarUserIc.setVisibility(comment.getAccountType() == 0 ? View.GONE : View.VISIBLE);
                holder.mTvCommentName.setText(comment.getCommentBy());
                holder.mTvReplyTime.setText(comment.getDate());
                holder.mTvCommentContent.setText(comment.getContent());

                holder.tvUpCount.setText(comment.getUpCount() == 0 ? "" : String.valueOf(comment.getUpCount()));
                // This runs after the count text is set and may also set the bean's up flag from
                // the cache, which a later like tap then honours.
                updateUpState(comment, holder.tvUpCount);
                holder.tvUpCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCommentAction(2, comment.getCommentId(), "", 1, position);
                        }
                        if (!comment.isUp()) {
                            likeComment(comment);
                        }
                    }
                });
                // Tapping anywhere on a reply row starts a reply to that reply.
                holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCommentAction(3, comment.getCommentId(), "", 1, position);
                        }

                        if (listener != null) {
                            // The third argument is the header's comment id, read from mDatas at
                            // click time, so the new reply is attached to the parent thread rather
                            // than to this reply.
                            listener.onReply(
                                    context.getString(R.string.reply_at) + comment.getCommentBy(),
                                    comment.getCommentId(),
                                    mDatas.get(0).getCommentId(),
                                    comment.getContent());
                        }
                    }
                });
                break;
        }
    }

    /**
     * The bean changes only when the user is logged in and a listener is set. A logged-in user
     * with no listener sees nothing happen. The order is: update the bean, cache the like, rebind
     * every row so the new count and icon appear, then call onLike.
     */
    private void likeComment(ReplyListDataEntity.DataBean.CommentListBean comment) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            if (listener != null) {
                comment.setUp(true);
                comment.setUpCount(comment.getUpCount() + 1);

                // The record stores the comment id as a String, which is the form updateUpState
                // compares against.
                CacheManager.getManager(ImgoApplication.getContext()).cacheCommentUpInfo(
                        new CommentUpInfo(null,
                                UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().uuid : "",
                                String.valueOf(comment.getCommentId())));

                this.notifyDataSetChanged();

                listener.onLike(comment.getCommentId());
            }
        } else {
            // A user who is not logged in is sent to the login screen, and the bean and cache are
            // left unchanged.
            LoginEntry.showLogin(8102);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHOldeHolder(ViewGroup parent, int viewType) {
        // Only TYPE_HEAD and TYPE_ITEM get a holder, and getItemViewType never returns any other
        // value.
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                View v = mInflater.inflate(R.layout.vod_detail_comment_list, parent, false);
                holder = new HeadViewHolder(v);
                break;
            case TYPE_ITEM:
                View view = mInflater.inflate(obtainLayoutResourceId(), parent, false);
                holder = new ViewHolder(view);
                break;
        }
        return holder;
    }

    // The first row shows the comment being replied to, the rest are its replies.
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    /**
     * Views are bound by ButterKnife from the reply-row layout. Some bound views are never used by
     * this adapter.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivReplyAvatar)
        GlideCircleImageView mIvReplyAvatar;
        @BindView(R.id.tvCommentName)
        TextView mTvCommentName;
        @BindView(R.id.tvReplyTime)
        TextView mTvReplyTime;
        @BindView(R.id.tvUpCount)
        TextView tvUpCount;
        @BindView(R.id.tvCommentContent)
        TextView mTvCommentContent;
        @BindView(R.id.vDevider)
        View mVDevider;
        @BindView(R.id.tvReplyContent)
        TextView mTvReplyContent;
        @BindView(R.id.rlRoot)
        RelativeLayout mRlRoot;
        @BindView(R.id.vStarUserIc)
        View mVStarUserIc;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views are bound from the header layout. The reply-preview and count-message views are bound
     * but not filled here.
     */
    class HeadViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.imgCommentPic)
        GlideCircleImageView mImgCommentPic;
        @BindView(R.id.tvCommentName)
        TextView mTvCommentName;
        @BindView(R.id.tvHotIcon)
        TextView mTvHotIcon;
        @BindView(R.id.tvCommentTime)
        TextView mTvCommentTime;
        @BindView(R.id.tvCommentContent)
        TextView mTvCommentContent;
        @BindView(R.id.vDevider)
        View mVDevider;
        @BindView(R.id.tvReplyFirst)
        TextView mTvReplyFirst;
        @BindView(R.id.tvReplySecond)
        TextView mTvReplySecond;
        @BindView(R.id.tvReplyCountMsg)
        TextView mTvReplyCountMsg;
        @BindView(R.id.llReply)
        LinearLayout mLlReply;
        @BindView(R.id.tvUpCount)
        TextView mTvUpCount;
        @BindView(R.id.llUpCount)
        LinearLayout mLlUpCount;
        @BindView(R.id.tvReplyCount)
        TextView mTvReplyCount;
        @BindView(R.id.llReplyCount)
        LinearLayout mLlReplyCount;
        @BindView(R.id.llUpReplyCount)
        LinearLayout mLlUpReplyCount;
        @BindView(R.id.vStarUserIc)
        View mVStarUserIc;
        @BindView(R.id.view_bottom_devide_line)
        View bottomDevider;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This scans the user's cached like records in order and stops at the first id that matches
     * this comment. There it sets the pressed icon and marks the bean as liked. Each record before
     * the match sets the default icon. For example, with cache [A, B] and comment B, record A sets
     * the default icon, then B sets the pressed icon and returns. With no records or no login, the
     * icon is left as it is.
     */
    private void updateUpState(ReplyListDataEntity.DataBean.CommentListBean comment, TextView tvUpCount) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            List<CommentUpInfo> commentUpInfoList = CacheManager.getManager(context).getCacheCommentUpInfoList(userInfo.uuid);
            if (commentUpInfoList != null && commentUpInfoList.size() > 0) {
                Logger.debug(VodCommentDetailListAdapter.class, "commentUpInfoList.size()" + commentUpInfoList.size());
                for (CommentUpInfo commentUpInfo : commentUpInfoList) {
                    // The comment id is turned into a String because the cache holds ids as
                    // Strings.
                    if (String.valueOf(comment.getCommentId()).equals(commentUpInfo.getCommentId())) {
                        VodPageCommentListAdapter.setDrawableLeft(context, tvUpCount, R.drawable.ic_comment_up_press);
                        comment.setUp(true);
                        return;
                    } else {
                        VodPageCommentListAdapter.setDrawableLeft(context, tvUpCount, R.drawable.ic_comment_up_default);
                    }
                }
            }
        }
    }

    /**
     * Pass null to stop exposure reports.
     */
    public void setClickListener(VodPageCommentListFragment.ExposureListener clickListener) {
        this.clickListener = clickListener;
    }
}

/*
 * Binds comment rows for a video page's comment list: each row shows the author's avatar, name,
 * optional level and account badge, the comment text, up to two reply previews, and the up and
 * reply counters. Rows whose position is below hotCount get a hot marker and are flagged as hot
 * when their reply list is opened. Taps are passed to the owning VodPageCommentListFragment, which
 * handles upvoting, reply input, the reply list and exposure reports. Each bind rebuilds the row's
 * upvoted state from the logged-in user's cached up records, and that state also decides whether a
 * later up tap does anything.
 */
package com.cyvenor.ui.player.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.cyvenor.net.entity.CommentListDataEntity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.recyclerview.BaseRecyclerAdapter;
import com.cyvenor.widget.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Each item is one top-level comment, and its reply list holds the replies shown as previews under
 * it.
 */
public class VodPageCommentListAdapter extends BaseRecyclerAdapter<CommentListDataEntity.DataBean.CommentListBean> {
    private static final String TAG = "VodPageCommentListAdapter";
    private Context context;
    private VodPageCommentListFragment fragment;
    /**
     * Number of leading rows treated as hot. With hotCount 3, positions 0, 1 and 2 show the hot
     * icon and all other rows hide it.
     */
    private int hotCount;

    /**
     * The fragment may be null; every click handler checks for null before calling it, so rows
     * still bind without one.
     */
    public VodPageCommentListAdapter(Context context, List<CommentListDataEntity.DataBean.CommentListBean> dataList, int hotCount, VodPageCommentListFragment fragment) {
        super(context, dataList);
        this.context = context;
        this.fragment = fragment;
        this.hotCount = hotCount;
    }

    /**
     * 此方法得到layout_id
     */
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.vod_detail_comment_list;

    }

    /**
     * ViewHolder的初始化
     */
    @Override
    protected BaseRecyclerViewHolder createViewHOldeHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(obtainLayoutResourceId(), parent, false));

    }

    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        // Every view state below is set on both branches of each condition, because a reused
        // holder keeps whatever the previous row left in it.
        final CommentListDataEntity.DataBean.CommentListBean bean = mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (listener != null) {
            // The position is written into the bean before the callback, so the listener sees the
            // row's current index. When no listener is set, the index is not updated.
            bean.index = position;
            listener.onItemVisible(bean, holder);
        }
        ImageLoader.loadImage(viewHolder.mImgCommentPic, bean.getCommentAvatar(), R.drawable.ic_comment_avatar_default);
        // Any nonzero account type shows the badge.
        viewHolder.mVStarUserIc.setVisibility(0 != bean.getAccountType() ? View.VISIBLE : View.GONE);
        viewHolder.mTvCommentName.setText(bean.getCommentBy());
        viewHolder.mTvGrowthLevel.setVisibility(0 == bean.level ? View.GONE : View.VISIBLE);
        // The level text is only formatted for a positive level. A level of 0 hides the view.
        if (bean.level > 0) {
            viewHolder.mTvGrowthLevel.setText(context.getString(R.string.me_growth_level, String.valueOf(bean.level)));
        }

        viewHolder.mTvHotIcon.setVisibility(position < hotCount ? View.VISIBLE : View.GONE);
        viewHolder.mTvCommentTime.setText(bean.getDate());
        viewHolder.mTvCommentContent.setText(bean.getContent());
        // The divider and the reply block are shown in turn: a row with no replies gets the
        // divider, and a row with replies gets the reply block.
        viewHolder.mVDevider.setVisibility(bean.getReplyList() == null || bean.getReplyList().isEmpty() ? View.VISIBLE : View.GONE);
        viewHolder.mLlReply.setVisibility(bean.getReplyList() == null || bean.getReplyList().isEmpty() ? View.GONE : View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mLlUpReplyCount.getLayoutParams();
        // The up/reply counter row is anchored below whichever of the two views is visible. It is
        // set on every bind, so a recycled row is anchored to the right view again.
        layoutParams.addRule(RelativeLayout.BELOW, bean.getReplyList() == null || bean.getReplyList().isEmpty() ? R.id.vDevider : R.id.llReply);
        viewHolder.mLlUpReplyCount.setLayoutParams(layoutParams);

        if (bean.getReplyList() != null && !bean.getReplyList().isEmpty()) {
            // A reply with an empty author clears the text view, so a recycled row does not show
            // an earlier reply there.
            if (!TextUtils.isEmpty(bean.getReplyList().get(0).getCommentBy())) {
                viewHolder.mTvReplyFirst.setText(bean.getReplyList().get(0).getCommentBy() + ":" + bean.getReplyList().get(0).getContent());
                // The highlight starts from the text just set, so it must run after setText.
                highlightName(viewHolder.mTvReplyFirst, bean.getReplyList().get(0).getCommentBy().length());
            } else {
                viewHolder.mTvReplyFirst.setText("");
            }
            if (bean.getReplyList().size() >= 2 && !TextUtils.isEmpty(bean.getReplyList().get(1).getCommentBy())) {
                viewHolder.mTvReplySecond.setText(bean.getReplyList().get(1).getCommentBy() + ":" + bean.getReplyList().get(1).getContent());
                highlightName(viewHolder.mTvReplySecond, bean.getReplyList().get(1).getCommentBy().length());
            } else {
                viewHolder.mTvReplySecond.setText("");
            }
            // With exactly one reply the second line is hidden; it stays visible when the second
            // reply has an empty author, showing empty text.
            viewHolder.mTvReplySecond.setVisibility(bean.getReplyList().size() >= 2 ? View.VISIBLE : View.GONE);
        }

        // The 'view all' message needs more than one reply in the list, but it shows the server's
        // total reply count rather than the list size.
        if (bean.getReplyList() != null && bean.getReplyList().size() > 1) {
            viewHolder.mTvReplyCountMsg.setVisibility(View.VISIBLE);
            viewHolder.mTvReplyCountMsg.setText(context.getResources().getString(R.string.find_all_str) + bean.getReplyCount() + context.getResources().getString(R.string.replay_counts));
        } else {
            viewHolder.mTvReplyCountMsg.setVisibility(View.GONE);
        }

        // A count of zero shows empty text instead of "0".
        viewHolder.mTvUpCount.setText(bean.getUpCount() == 0 ? "" : "" + bean.getUpCount());
        viewHolder.mTvReplyCount.setText(bean.getReplyCount() == 0 ? "" : "" + bean.getReplyCount());

        // Runs after the count text is set, because it only changes the left drawable of that same
        // view.
        updateUpState(bean, viewHolder.mTvUpCount);

        viewHolder.mLlUpCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != fragment) {
                    // The exposure report goes out on every tap, even when the comment is already
                    // upped or the user is logged out.
                    fragment.reportExposure(2, bean.getCommentId(), 0, bean.getCornerLabel(), 0, position);
                }
                // Once a comment is marked up, whether by an earlier tap or by updateUpState
                // finding a cached record, further taps only send the report.
                if (!bean.isUp()) {
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (userInfo != null && userInfo.isLogined()) {
                        if (fragment != null) {
                            fragment.upComment2(bean);
                        }
                    } else {
                        LoginEntry.showLogin(23);
                    }
                }
            }
        });

        viewHolder.mLlReplyCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != fragment) {
                    // The reply input opens before the exposure report is sent.
                    fragment.showEditInput2(bean, -1);
                    fragment.reportExposure(3, bean.getCommentId(), 0, bean.getCornerLabel(), 0, position);
                }
            }
        });
        viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment whose reply list is empty but not null still opens the reply list;
                // only a null list is skipped.
                if (bean.getReplyList() != null && fragment != null) {
                    fragment.showReplyList(bean, position < hotCount);
                }
            }
        });
    }

    /**
     * Every view is bound by id from the inflated row layout when the holder is created, so each
     * id must exist in that layout.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.rlRoot)
        RelativeLayout rlRoot;
        @BindView(R.id.imgCommentPic)
        GlideCircleImageView mImgCommentPic;
        @BindView(R.id.tvCommentName)
        TextView mTvCommentName;
        @BindView(R.id.tvGrowthLevel)
        TextView mTvGrowthLevel;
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
        @BindView(R.id.tvHotIcon)
        TextView mTvHotIcon;
        @BindView(R.id.llUpReplyCount)
        LinearLayout mLlUpReplyCount;
        @BindView(R.id.vStarUserIc)
        View mVStarUserIc;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Setting the bounds by hand is needed because setCompoundDrawables uses the bounds as given.
     * The drawable is drawn at its minimum size.
     */
    public static void setDrawableLeft(Context context, TextView tv, int drable) {
        Drawable drawable = context.getResources().getDrawable(drable);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setDrawableRight(Context context, TextView tv, int drable) {
        Drawable drawable = context.getResources().getDrawable(drable);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Rebinds every row, because changing the count can move the hot icon and the hot flag across
     * existing positions.
     */
    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
        notifyDataSetChanged();
    }

    /**
     * Marks the comment as upped if the logged-in user's stored up records contain its id. When
     * logged out or with no records, the default icon is shown.
     */
    private void updateUpState(CommentListDataEntity.DataBean.CommentListBean bean, TextView mTvUpCount) {
        // The icon is reset to the default first, because a recycled view may still show the
        // pressed icon from another comment.
        setDrawableLeft(context, mTvUpCount, R.drawable.ic_comment_up_default);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            // Up records are cached per user, looked up by the logged-in user's uuid.
            List<CommentUpInfo> commentUpInfoList = CacheManager.getManager(context).getCacheCommentUpInfoList(userInfo.uuid);
            if (commentUpInfoList != null && commentUpInfoList.size() > 0) {

                Logger.debug(VodCommentDetailListAdapter.class, "commentUpInfoList.size()" + commentUpInfoList.size());
                for (CommentUpInfo commentUpRecord : commentUpInfoList) {
                    // The numeric comment id is compared as a String against each record. The
                    // first match sets the pressed icon and stops the loop.
                    if (String.valueOf(bean.getCommentId()).equals(commentUpRecord.getCommentId())) {
                        setDrawableLeft(context, mTvUpCount, R.drawable.ic_comment_up_press);
                        // This only ever sets the flag to true; a bean already marked up keeps
                        // that mark even when no record matches.
                        bean.setUp(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The colour runs from index 0 through nameLength, which covers the name plus the ':' after
     * it. For "Ann:hi", nameLength is 3, so "Ann:" (indices 0 to 3) is coloured and "hi" is not.
     */
    private void highlightName(TextView textView, int nameLength) {
        SpannableStringBuilder span = new SpannableStringBuilder(textView.getText().toString());
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.cyvenor.live.R.color.color_979797)), 0, nameLength + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * Optional; while it is null, showViewHolder skips the index update and the visibility
     * callback.
     */
    VodPageCommentListFragment.ExposureListener listener;

    public void setOnCommentActionListener(VodPageCommentListFragment.ExposureListener listener) {
        this.listener = listener;
    }
}

/*
 * Collects the view holders and static helpers for the follow screen's lists. Each holder
 * constructor looks up its child views once, mostly inside a contentLayout container, and keeps
 * them in public fields so adapters can bind later without repeated lookups. Several constructors
 * also build shape drawables in code for arrows, dots and circles, so they need a Context for
 * colors and dimensions. bindFollowCard fills a ViewHolderCardInfo from a FollowUserItem by
 * calling loadAvatar for the image and ViewHolderFollowStatus.update for the button.
 * ViewHolderHeadFeed also sets up its own horizontal nested list and adapter.
 */
package com.cyvenor.ui.live.follow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter.BaseViewHolder;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.rallerel.imgo.widget.shape.ImgoArrowShape;
import com.rallerel.imgo.widget.shape.ImgoCircleShape;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.live.follow.model.FollowUserItem;
import com.cyvenor.ui.live.follow.model.FollowEntityWrapper;
import com.cyvenor.ui.live.follow.entity.LiveFollowInfoEntity;
import com.cyvenor.ui.live.follow.feed.LiveFollowFeedHeadAdapter;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * 演播厅-关注关播 viewHolder 集合
 */

public final class LiveFollowViewHolder {

    /**
     * Private so the class cannot be created; it only groups static helpers and nested holder
     * types.
     */
    private LiveFollowViewHolder() {

    }

    /**
     * 更新关注卡片
     */
    public static void bindFollowCard(@NonNull FollowUserItem item, @NonNull Context context, @NonNull ViewHolderCardInfo w) {
        // Returns without touching any view when the wrapper or its entity is null, so the
        // holder's views are left as they were.
        FollowEntityWrapper<LiveFollowInfoEntity> wrapper = item.getEntityWrapper();
        if (wrapper == null) {
            return;
        }
        LiveFollowInfoEntity entity = wrapper.getEntity();
        if (entity == null) {
            return;
        }
        // The size 40 passed to buildAvatarUrl pairs with the 40-size placeholder shown while
        // loading or when the URL is empty.
        loadAvatar(FollowRefreshHelper.buildAvatarUrl(entity.photo, 40), w.ivAvatar, R.drawable.shape_placeholder_avatar_40);
        w.tvName.setText(entity.nickName);
        // The wrapper formats the raw fans text, and the result is inserted into the card's format
        // string resource.
        String cardFans = context.getString(R.string.follow_recommend_card_desc_fans, wrapper.formatFans(entity.fans));
        w.tvCount.setText(cardFans);
        // The follow state comes from the wrapper rather than entity.isFollowed, so a state
        // updated on the wrapper is what the button shows.
        w.followStatus.update(wrapper.getFollowStatus());
    }

    // --------------------------- public ---------------------------------------------

    public static void loadAvatar(@Nullable String avatarUrl, @Nullable GlideCircleImageView iv, @DrawableRes int placeholder) {
        // A null image view makes the call a no-op.
        if (iv == null) {
            return;
        }
        // TextUtils.isEmpty covers both null and "", and either one shows the placeholder with the
        // border off; a real URL turns the border on and lets ImageLoader load it over the same
        // placeholder.
        if (TextUtils.isEmpty(avatarUrl)) {
            iv.setBorderEnable(false);
            iv.setImageResource(placeholder);
        } else {
            iv.setBorderEnable(true);
            ImageLoader.loadAvatar(iv, avatarUrl, placeholder);
        }
    }

    /**
     * Returns null for a null context; otherwise it builds a new round-rect drawable on each call,
     * so callers never share one drawable's state.
     */
    @Nullable
    public static Drawable createMaskDrawable(@Nullable Context context) {
        return context == null ? null :
                new ShapeDrawable(
                        new ImgoRoundRectShape()
                                .setColor(ContextCompat.getColor(context, R.color.color_000000_40)));
    }

    /**
     * Builds a new filled circle on each call, or returns null when there is no context.
     */
    @Nullable
    public static Drawable createRedDotDrawable(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        ShapeDrawable drawable = new ShapeDrawable(new ImgoCircleShape().setColor(ContextCompat.getColor(context, R.color.color_FF0000)));
        // Width and height are both set to dp_6, which gives the dot a size of its own; without
        // it, views that size by their drawable would have nothing to measure.
        drawable.setIntrinsicWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_6));
        drawable.setIntrinsicHeight(context.getResources().getDimensionPixelSize(R.dimen.dp_6));
        return drawable;
    }


    // --------------------------- class ---------------------------------------------

    /**
     * 顶部头部  热门推荐
     */
    public static final class ViewHolderHeadRecommend extends BaseViewHolder {

        public View btnFollow;

        public ViewHolderHeadRecommend(View itemView) {
            super(itemView);
            // The button is looked up inside contentLayout, so the layout must nest btnFollow
            // under that container.
            View contentLayout = itemView.findViewById(R.id.contentLayout);
            btnFollow = contentLayout.findViewById(R.id.btnFollow);
        }
    }

    /**
     * 顶部头部  关注列表
     */
    public static final class ViewHolderHeadFeed extends BaseViewHolder {

        /**
         * Each head row owns its own adapter, and callers push the horizontal items through this
         * field.
         */
        public LiveFollowFeedHeadAdapter feedAdapter;
        public MGRecyclerView recyclerView;
        public ImageView ivMore;

        public ViewHolderHeadFeed(View itemView, Context context) {
            super(itemView);
            View contentLayout = itemView.findViewById(R.id.contentLayout);
            recyclerView = (MGRecyclerView) contentLayout.findViewById(R.id.recyclerView);
            // The orientation is set before the manager is attached, so the nested list lays out
            // horizontally from its first pass.
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context);
            layoutManager.setOrientation(LinearLayoutManagerWrapper.HORIZONTAL);

            recyclerView.setLayoutManager(layoutManager);
            feedAdapter = new LiveFollowFeedHeadAdapter(context);
            recyclerView.setAdapter(feedAdapter);
            View moreContainer = contentLayout.findViewById(R.id.moreFrame);
            ivMore = (ImageView) moreContainer.findViewById(R.id.ivMore);
            Resources res = context.getResources();
            // The arrow stroke is dp_1_5 wide, uses the color_FF4500 resource and points by
            // Gravity.LEFT.
            ShapeDrawable arrow = new ShapeDrawable(
                    new ImgoArrowShape()
                            .setStrokeWidth(res.getDimensionPixelSize(R.dimen.dp_1_5))
                            .setColor(ContextCompat.getColor(context, R.color.color_FF4500))
                            .setGravity(Gravity.LEFT));
            // An intrinsic size of dp_6 by dp_12 gives ivMore a size to measure, because a
            // ShapeDrawable brings none of its own.
            arrow.setIntrinsicWidth(res.getDimensionPixelSize(R.dimen.dp_6));
            arrow.setIntrinsicHeight(res.getDimensionPixelSize(com.rallerel.base.R.dimen.dp_12));
            ivMore.setImageDrawable(arrow);
        }
    }

    /**
     * 顶部头部  关注列表 item
     */
    public static final class ViewHolderHeadFeedGrid extends BaseViewHolder {

        public GlideCircleImageView ivAvatar;
        public View ivLive;
        public View highlightPoint;
        public View contentLayout;

        /**
         * The avatar, live marker and highlight dot are all found inside contentLayout.
         */
        public ViewHolderHeadFeedGrid(View itemView, Context context) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            this.ivAvatar = (GlideCircleImageView) contentLayout.findViewById(R.id.ivAvatar);
            this.ivLive = contentLayout.findViewById(R.id.ivLive);
            highlightPoint = contentLayout.findViewById(R.id.highlightPoint);
            // The dot's circle background is built here once per holder, not on each bind.
            highlightPoint.setBackgroundDrawable(
                    new ShapeDrawable(new ImgoCircleShape().setColor(
                            ContextCompat.getColor(context, R.color.color_FF4500))));
            // Both markers start hidden, so binding code must make them visible for items that
            // need them.
            highlightPoint.setVisibility(View.GONE);
            ivLive.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部头部  关注列表 item 更多
     */
    public static final class ViewHolderHeadFeedGridMore extends BaseViewHolder {

        public View contentLayout;
        public TextView tvMore;

        public ViewHolderHeadFeedGridMore(View itemView, Context context) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            // One color is shared by the text and the circle around it, so the two always match.
            int color = ContextCompat.getColor(context, R.color.color_FF4500);
            tvMore = (TextView) contentLayout.findViewById(R.id.tvMore);
            tvMore.setTextColor(color);
            // With fill turned off, the circle drawn behind tvMore uses the same color as its
            // text.
            tvMore.setBackgroundDrawable(new ShapeDrawable(new ImgoCircleShape().setFill(false).setColor(color)));
        }
    }


    /**
     * 关注卡片-基本信息
     */
    public static final class ViewHolderCardInfo extends BaseViewHolder {

        public GlideCircleImageView ivAvatar;
        public TextView tvName, tvCount;
        /**
         * A holder wrapped around the followFrame sub-view, not a list row itself; it lets card
         * types share the follow-button logic.
         */
        public ViewHolderFollowStatus followStatus;

        public ViewHolderCardInfo(View itemView) {
            super(itemView);
            View contentLayout = itemView.findViewById(R.id.contentLayout);
            ivAvatar = (GlideCircleImageView) contentLayout.findViewById(R.id.ivAvatar);
            // Name and count sit one level deeper, under descLayout inside contentLayout.
            View descLayout = contentLayout.findViewById(R.id.descLayout);
            tvName = (TextView) descLayout.findViewById(R.id.tvName);
            tvCount = (TextView) descLayout.findViewById(R.id.tvCount);
            View followFrame = contentLayout.findViewById(R.id.followFrame);

            followStatus = new ViewHolderFollowStatus(followFrame);
        }
    }

    /**
     * 用户关注状态
     */
    public static final class ViewHolderFollowStatus extends BaseViewHolder {

        public RoundRectCheckButton btnFollow;
        public View followPlaceholder;

        /**
         * Both the button and the placeholder must exist under the given view, or update will fail
         * on a null field.
         */
        public ViewHolderFollowStatus(View itemView) {
            super(itemView);
            btnFollow = (RoundRectCheckButton) itemView.findViewById(R.id.btnFollow);
            followPlaceholder = itemView.findViewById(R.id.pwFollow);
        }

        /**
         * For example, status 1 shows the button unchecked, 2 shows it checked, and any other
         * non-zero value such as 3 also shows it unchecked. INVISIBLE rather than GONE keeps the
         * frame's space, so switching states does not move the layout.
         */
        public void update(int followStatus) {
            // status 0 shows the placeholder instead of the button; 2 checks the button
            if (followStatus == 0) {
                followPlaceholder.setVisibility(View.VISIBLE);
                btnFollow.setVisibility(View.INVISIBLE);
            } else {
                followPlaceholder.setVisibility(View.INVISIBLE);
                btnFollow.setVisibility(View.VISIBLE);
                btnFollow.setChecked(2 == followStatus);
            }
        }
    }

    /**
     * 关注动态类型卡片
     */
    public static final class ViewHolderCardDynamic extends BaseViewHolder {

        public GlideCircleImageView ivAvatar;
        public TextView tvTitle;
        public TextView tvSubTitle;
        public ViewHolderFollowStatus followStatus;

        public TextView tvType;
        public TextView tvCount;
        public ImageView ivCover;
        public View infoLayout;

        /**
         * The layout has two sections: infoLayout holds the avatar, titles and follow frame, and
         * picLayout holds the type, count and cover.
         */
        public ViewHolderCardDynamic(View itemView) {
            super(itemView);
            infoLayout = itemView.findViewById(R.id.infoLayout);
            ivAvatar = (GlideCircleImageView) infoLayout.findViewById(R.id.ivAvatar);
            tvTitle = (TextView) infoLayout.findViewById(R.id.tvTitle);
            tvSubTitle = (TextView) infoLayout.findViewById(R.id.tvSubTitle);
            // Reuses ViewHolderFollowStatus, so this card updates its follow button the same way
            // as ViewHolderCardInfo.
            followStatus = new ViewHolderFollowStatus(infoLayout.findViewById(R.id.followFrame));

            View picLayout = itemView.findViewById(R.id.picLayout);
            tvType = (TextView) picLayout.findViewById(R.id.tvType);
            tvCount = (TextView) picLayout.findViewById(R.id.tvCount);
            View ratioFrame = picLayout.findViewById(R.id.ratioFrame);
            // The cover sits inside ratioFrame, so the frame and not the image sets the cover's
            // proportions.
            ivCover = (ImageView ) ratioFrame.findViewById(R.id.ivCover);
        }
    }
    // -------------------------占位类--------------------------

    /**
     * 标题
     */
    public static final class ViewHolderTitle extends BaseViewHolder {

        public TextView tvTitle;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    public static final class ViewHolderTailFeed extends BaseViewHolder {

        public View btnHall;

        public ViewHolderTailFeed(View itemView) {
            super(itemView);
            // The lookup is chained, so the layout must contain el_contentLayout; if it does not,
            // the second findViewById throws a NullPointerException.
            btnHall = itemView.findViewById(R.id.el_contentLayout).findViewById(R.id.el_btnHall);
        }
    }

    public static final class ViewHolderSubscribeStatus extends BaseViewHolder {

        public LinearLayout llSubscribe;
        public ImageView ivSubscribe;
        public TextView tvSubscribe;

        public ViewHolderSubscribeStatus(View itemView) {
            super(itemView);
            llSubscribe = (LinearLayout) itemView.findViewById(R.id.llSubscribe);
            ivSubscribe = (ImageView) itemView.findViewById(R.id.ivSubscribe);
            tvSubscribe = (TextView) itemView.findViewById(R.id.tvSubscribe);
        }

        /**
         * Subscribed hides the icon and shows the ordered text in color_888888; unsubscribed shows
         * the icon and the order text in color_v60_mgtv. Strings and colors come from the
         * application context, so no view context is needed.
         */
        public void setSubscribed(boolean subscribed) {
            ivSubscribe.setVisibility(subscribed ? View.GONE : View.VISIBLE);
            tvSubscribe.setText(BaseApplication.getContext().getString(subscribed
                    ? R.string.channel_item_timeline_ordered : R.string.channel_item_timeline_order));
            tvSubscribe.setTextColor(BaseApplication.getContext().getResources()
                    .getColor(subscribed ? R.color.color_888888 : R.color.color_v60_mgtv));
            // The selected flag passes the subscribed state to any state-dependent drawables on
            // llSubscribe.
            llSubscribe.setSelected(subscribed);
        }
    }
}

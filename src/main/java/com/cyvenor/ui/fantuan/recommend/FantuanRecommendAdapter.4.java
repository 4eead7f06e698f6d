package com.cyvenor.ui.fantuan.recommend;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.VotingFeedBean;
import com.cyvenor.ui.fantuan.entity.VotingFeedList;
import com.cyvenor.ui.fantuan.userhomepage.view.ShadowHelper;
import com.cyvenor.ui.fantuan.userhomepage.view.StarCardView;
import com.cyvenor.ui.fantuan.utils.ExpandTextView;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.banner.MZBannerView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Binds the fantuan recommend feed cells. Clicks are reported to itemClickListener with a numeric
 * code per cell kind (40, 48, 52, 54). Every bind resets visibility and text, because holders are
 * recycled between rows.
 */
public class FantuanRecommendAdapter extends CommonRecyclerAdapter {
    private static final JoinPoint.StaticPart setImageRecommendJp = null;
    private static final JoinPoint.StaticPart starInfoConvergeReplyJp = null;
    private static final JoinPoint.StaticPart starInfoConvergeLikeJp = null;
    private static final JoinPoint.StaticPart realTimeListJp = null;
    private static final JoinPoint.StaticPart voteItemNewJp = null;
    protected Activity mActivity;
    protected FantuanItemClickListener itemClickListener;
    protected LayoutInflater mLayoutInflater;

    public interface PositionListener {
        void notifyPosition(int position);
    }

    /**
     * Binds the horizontal "best feeds" strip. Tapping the header reports code 52. Nothing below
     * the header is bound when item or bestFeeds is null or empty.
     */
    private void bindBestFeeds(CommonViewHolder holder, int itemPosition, FantuanRecommendItem item, @NonNull List<Object> list) {
        holder.getView(R.id.lTitle).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FantuanRecommendAdapter.this.itemClickListener != null) {
                    FantuanRecommendAdapter.this.itemClickListener.onItemClick(52, holder, itemPosition, item, 0);
                }
            }
        });
        if (item != null && item.bestFeeds != null && item.bestFeeds.size() > 0) {
            MGRecyclerView recyclerView = (MGRecyclerView) holder.getView(R.id.ivRecycler);
            if (recyclerView != null) {
                // Walks backwards so that removing an entry never shifts entries not yet visited.
                // Entries whose content is empty are dropped from item.bestFeeds itself, so later
                // binds see the filtered list. Null entries are kept.
                for (int i = item.bestFeeds.size() - 1; i >= 0; i--) {
                    FeedListBean feedListBean = item.bestFeeds.get(i);
                    if (feedListBean != null && TextUtils.isEmpty(feedListBean.content)) {
                        item.bestFeeds.remove(feedListBean);
                    }
                }
                LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(BaseApplication.getContext());
                // 0 is RecyclerView's horizontal orientation, so the feeds scroll sideways.
                layoutManagerWrapper.setOrientation(0);
                recyclerView.setLayoutManager(layoutManagerWrapper);
                recyclerView.setAdapter(new CommonRecyclerAdapter(item.bestFeeds) {
                    @Override
                    public void setUI(CommonViewHolder holder, int position, Object obj, @NonNull List list) {
                        bindBestFeed(holder, position, (FeedListBean) obj, list);
                    }

                    @Override
                    public int obtainLayoutResourceID(int i) {
                        return R.layout.item_fantuan_square_best_feed_item;
                    }

                    // Binds one feed inside the strip. itemPosition here is the index inside the
                    // strip and shadows the outer row position.
                    public void bindBestFeed(final CommonViewHolder holder, final int itemPosition, final FeedListBean feedListBean, @NonNull List<Object> list) {
                        View view = holder.getView(R.id.rlContainer);
                        if (view != null) {
                            // Only the first card gets a 10dp left inset, and every other card is
                            // reset to 0, because recycled views keep old padding. Top, right and
                            // bottom padding are left as they were.
                            view.setPadding(itemPosition == 0 ? ScreenUtil.dip2px(FantuanRecommendAdapter.this.mActivity, 10.0f) : 0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                        }
                        final MgFrescoImageView iconImageView = (MgFrescoImageView) holder.getView(R.id.ivCover);
                        // The cover is always shown. The play icon starts hidden and is re-shown
                        // only for type 2 feeds.
                        iconImageView.setVisibility(0);
                        final MgFrescoImageView playView = (MgFrescoImageView) holder.getView(com.rallerel.player.R.id.ivPlay);
                        playView.setVisibility(8);
                        holder.getItemView().setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (FantuanRecommendAdapter.this.itemClickListener != null) {
                                    // Reports the outer recommend item, not the tapped
                                    // FeedListBean, together with the strip index. The play icon
                                    // sends the same code 54.
                                    FantuanRecommendAdapter.this.itemClickListener.onItemClick(54, holder, itemPosition, item, 0);
                                }
                            }
                        });
                        // Type 2 is a video feed. Its cover prefers video.coverUrl and falls back
                        // to video.image. The play icon is shown even when video is null.
                        if (feedListBean.type == 2) {
                            if (feedListBean.video != null) {
                                // Rounded 6dp corners with cross-fade. The same request is built
                                // in each image branch.
                                ImageRequest2 imageRequest = ImageRequest2.newBuilder(ImageLoader.defaultConfig).setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 6.0f)).setCornerEnabled(true).setCrossFade(true).build();
                                String coverUrl = feedListBean.video.coverUrl;
                                if (TextUtils.isEmpty(coverUrl)) {
                                    coverUrl = feedListBean.video.image;
                                }
                                ImageLoader.loadStringRes(iconImageView, coverUrl, imageRequest, null);
                            }
                            playView.setVisibility(0);
                            playView.setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (FantuanRecommendAdapter.this.itemClickListener != null) {
                                        FantuanRecommendAdapter.this.itemClickListener.onItemClick(54, holder, itemPosition, item, 0);
                                    }
                                }
                            });
                        } else {
                            playView.setVisibility(8);
                            // With no images, the fan group's photo is used when present.
                            // Otherwise the first image is used, preferring its big URL and
                            // falling back to the small one.
                            if (feedListBean.images == null || feedListBean.images.size() <= 0) {
                                if (!(feedListBean.fantuan == null || feedListBean.fantuan.photo == null)) {
                                    ImageRequest2 imageRequest = ImageRequest2.newBuilder(ImageLoader.defaultConfig).setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 6.0f)).setCornerEnabled(true).setCrossFade(true).build();
                                    ImageLoader.loadStringRes(iconImageView, feedListBean.fantuan.photo, imageRequest, null);
                                }
                            } else {
                                ImageRequest2 imageRequest = ImageRequest2.newBuilder(ImageLoader.defaultConfig).setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 6.0f)).setCornerEnabled(true).setCrossFade(true).build();
                                String big = feedListBean.images.get(0).getBig();
                                if (TextUtils.isEmpty(feedListBean.images.get(0).getBig())) {
                                    big = feedListBean.images.get(0).getSmall();
                                }
                                ImageLoader.loadStringRes(iconImageView, big, imageRequest, null);
                            }
                        }
                        TextView nameView = (TextView) holder.getView(R.id.ivName);
                        // yyTitle wins over title. The text is cleared when both are empty, so a
                        // recycled view never shows a previous title.
                        String name = feedListBean.yyTitle;
                        if (TextUtils.isEmpty(name)) {
                            name = feedListBean.title;
                        }
                        if (!TextUtils.isEmpty(name)) {
                            nameView.setText(name);
                        } else {
                            nameView.setText("");
                        }
                        TextView descView = (TextView) holder.getView(R.id.ivDesc);
                        // Feeds with empty content were removed above, so this normally holds.
                        if (!TextUtils.isEmpty(feedListBean.content)) {
                            descView.setText(feedListBean.content);
                        }
                    }
                });
            }
        }
    }

    /**
     * setCardInfo runs before reset. Swapping the two calls changes what reset acts on.
     */
    private void bindStarCard(CommonViewHolder holder, int i, FantuanRecommendItem item, @NonNull List<Object> list) throws Throwable {
        if (holder != null && item != null) {
            StarCardView cardView = (StarCardView) holder.getView(R.id.ivActCard);
            cardView.setCardInfo(item.cardInfo);
            cardView.reset();
            // The shadow colour #1925272B has alpha 0x19, about 10% opacity. The base colour
            // follows the skin's primary background.
            ShadowHelper.setShadow(cardView, BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_bg_primary), MZBannerView.dpToPx(3), Color.parseColor("#1925272B"), MZBannerView.dpToPx(6), 0, 0);
        }
    }

    /**
     * The title text and click listener (code 48) are set only when the title is non-empty.
     */
    private void bindTitle(CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem item, @NonNull List<Object> list) {
        if (item != null && !TextUtils.isEmpty(item.title)) {
            ((TextView) holder.getView(R.id.ivTitle)).setText(item.title);
            holder.getItemView().setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FantuanRecommendAdapter.this.itemClickListener != null) {
                        FantuanRecommendAdapter.this.itemClickListener.onItemClick(48, itemPosition, item, 0);
                    }
                }
            });
        }
    }

    /**
     * Parameters run adapter, holder, position, item, joinPoint, matching the args array built in
     * setImageRecommend. Keep both in the same order.
     */
    private static final void bindFeedContent(final FantuanRecommendAdapter fantuanRecommendAdapter, final CommonViewHolder holder, final int position, final FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) throws Throwable {
        if (!(fantuanRecommendItem == null || fantuanRecommendItem.feedBean == null)) {
            FeedListBean feedContent = fantuanRecommendItem.feedBean;
            final MGRecyclerView imgRec = (MGRecyclerView) holder.getView(com.rallerel.player.R.id.recyclerView);
            TextView titleView = (TextView) holder.getView(com.rallerel.base.R.id.tv_title);
            final TextView contentView = (TextView) holder.getView(com.rallerel.player.R.id.tv_content);
            // Without a title, the title view is hidden and the content sits 15dp from the top.
            // With a title, the gap is 5dp and the content is passed false instead of true.
            if (TextUtils.isEmpty(feedContent.title)) {
                titleView.setVisibility(8);
                ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).topMargin = ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 15.0f);
                if (!TextUtils.isEmpty(feedContent.content)) {
                    fantuanRecommendAdapter.handleSpecialText(contentView, feedContent.content, feedContent, 6, true);
                }
            } else {
                titleView.setVisibility(0);
                ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).topMargin = ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 5.0f);
                fantuanRecommendAdapter.handleSpecialText(titleView, feedContent.title, feedContent, 6, true);
                if (!TextUtils.isEmpty(feedContent.content)) {
                    fantuanRecommendAdapter.handleSpecialText(contentView, feedContent.content, feedContent, 6, false);
                }
            }
            // With no images, the grid is not reconfigured and the title and content click
            // listeners are not set.
            if (!ListUtils.isEmpty(feedContent.images)) {
                RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) imgRec.getLayoutParams();
                GridLayoutManagerWrapper gridLayoutManagerWrapper = null;
                // Column rules by image count: 3 and 5 or more use 3 columns; 4 uses a 2x2 grid; 1
                // uses a single column; only 2 reaches the last branch. Worked numbers: 3 columns
                // give a width of 95dp*3 + 3dp*2 = 291dp, and 2x2 gives 95dp*2 + 3dp = 193dp.
                if (feedContent.images.size() / 3 > 0 && feedContent.images.size() != 4) {
                    gridLayoutManagerWrapper = new GridLayoutManagerWrapper(fantuanRecommendAdapter.mActivity, 3);
                    linearLayoutParams.width = (ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 95.0f) * 3) + (ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 3.0f) * 2);
                } else if (feedContent.images.size() == 4) {
                    gridLayoutManagerWrapper = new GridLayoutManagerWrapper(fantuanRecommendAdapter.mActivity, 2);
                    linearLayoutParams.width = (ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 95.0f) * 2) + ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 3.0f);
                } else if (feedContent.images.size() == 1) {
                    gridLayoutManagerWrapper = new GridLayoutManagerWrapper(fantuanRecommendAdapter.mActivity, 1);
                    // -2 is WRAP_CONTENT, so a single image keeps its own width.
                    linearLayoutParams.width = -2;
                } else {
                    gridLayoutManagerWrapper = new GridLayoutManagerWrapper(fantuanRecommendAdapter.mActivity, feedContent.images.size() % 3);
                    linearLayoutParams.width = (ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 95.0f) * (feedContent.images.size() % 3)) + (ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 3.0f) * feedContent.images.size() % 3);
                }
                imgRec.setLayoutManager(gridLayoutManagerWrapper);
                imgRec.setAdapter(new FantuanRecommendAdapter$20(fantuanRecommendAdapter, feedContent.images, fantuanRecommendAdapter.mLayoutInflater, feedContent, position, fantuanRecommendItem));
                holder.setOnClickListener(com.rallerel.base.R.id.tv_title, new FantuanRecommendAdapter$18(fantuanRecommendAdapter, position, fantuanRecommendItem));
                holder.setOnClickListener(com.rallerel.player.R.id.tv_content, new FantuanRecommendAdapter$19(fantuanRecommendAdapter, position, fantuanRecommendItem));
            }
        }
    }

    // Runs the body through the crash-catching aspect.
    @WithTryCatchRuntime
    private void setImageRecommend(CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem) throws Throwable {
        // The position is boxed because the join point and the closure both take Object[]
        // arguments. The args array puts the adapter first and the join point last.
        JoinPoint joinPoint = Factory.makeJP(setImageRecommendJp, this, this, new Object[]{holder, Conversions.intObject(position), fantuanRecommendItem});
        Object[] args = {this, holder, Conversions.intObject(position), fantuanRecommendItem, joinPoint};
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        aspect.excuteWithTryCatch(new ImageRecommendClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Requires fantuanRecommendItem.feedBean and its user to be non-null, since accountType is
     * read before any null check.
     */
    private static final void bindReplyFeed(FantuanRecommendAdapter adapter, CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        adapter.setFeedCommon(holder, position, fantuanRecommendItem, list);
        // The star icon is hidden first and shown only for accountType 2, so a recycled holder
        // never keeps a stale icon.
        holder.setVisibility(R.id.ivStarIcon, 8);
        if (fantuanRecommendItem.feedBean.user.accountType == 2) {
            holder.setVisibility(R.id.ivStarIcon, 0);
        }
        holder.getView(R.id.ivAlterTag).setOnClickListener(new FantuanRecommendAdapter$21(adapter, holder, position, fantuanRecommendItem));
        holder.getView(R.id.ivReplyTo).setOnClickListener(new FantuanRecommendAdapter$22(adapter, holder, position, fantuanRecommendItem));
        ExpandTextView replyContent = (ExpandTextView) holder.getView(R.id.lReplyContent);
        FeedListBean feedContent = fantuanRecommendItem.feedBean;
        if (!(feedContent == null || feedContent.parentFeed == null)) {
            // Reply text is hidden when empty. Otherwise it is shown with the feed's label and
            // becomes clickable.
            if (TextUtils.isEmpty(feedContent.content)) {
                replyContent.setVisibility(8);
            } else {
                replyContent.setText(feedContent.label, feedContent.content);
                replyContent.setVisibility(0);
                replyContent.setOnClickListener(new FantuanRecommendAdapter$23(adapter, holder, position, fantuanRecommendItem));
            }
            // The quoted parent feed is prefixed with "nickName: ", or with nothing when the
            // parent has no user.
            String lLabel = "";
            if (feedContent.parentFeed.user != null) {
                lLabel = feedContent.parentFeed.user.nickName + ": ";
            }
            adapter.handleTopicWithTopicList((TextView) holder.getView(com.cyvenor.live.R.id.ivContent), lLabel + feedContent.parentFeed.content, feedContent.parentFeed.topicList);
            holder.getView(R.id.rlContent).setOnClickListener(new FantuanRecommendAdapter$24(adapter, holder, position, fantuanRecommendItem));
        }
    }

    /**
     * Same wrapper pattern as setImageRecommend, carrying the payload list as an extra argument.
     */
    @WithTryCatchRuntime
    private void setFeedStarInfoConvergeReply(CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem, @NonNull List<Object> list) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(starInfoConvergeReplyJp, this, this, new Object[]{holder, Conversions.intObject(position), fantuanRecommendItem, list});
        Object[] args = {this, holder, Conversions.intObject(position), fantuanRecommendItem, list, joinPoint};
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        aspect.excuteWithTryCatch(new StarInfoConvergeReplyClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same layout as the reply feed, except the reply content is always hidden. Only the quoted
     * parent feed is shown.
     */
    private static final void bindQuoteFeed(final FantuanRecommendAdapter adapter, final CommonViewHolder holder, final int position, final FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        adapter.setFeedCommon(holder, position, fantuanRecommendItem, list);
        holder.setVisibility(R.id.ivStarIcon, 8);
        if (fantuanRecommendItem.feedBean.user.accountType == 2) {
            holder.setVisibility(R.id.ivStarIcon, 0);
        }
        holder.getView(R.id.ivAlterTag).setOnClickListener(new FantuanRecommendAdapter$25(adapter, holder, position, fantuanRecommendItem));
        holder.getView(R.id.ivReplyTo).setOnClickListener(new FantuanRecommendAdapter$26(adapter, holder, position, fantuanRecommendItem));
        ExpandTextView replyContent = (ExpandTextView) holder.getView(R.id.lReplyContent);
        FeedListBean feedContent = fantuanRecommendItem.feedBean;
        if (!(feedContent == null || feedContent.parentFeed == null)) {
            replyContent.setVisibility(8);
            String lLabel = "";
            if (feedContent.parentFeed.user != null) {
                lLabel = feedContent.parentFeed.user.nickName + ": ";
            }
            adapter.handleTopicWithTopicList((TextView) holder.getView(com.cyvenor.live.R.id.ivContent), lLabel + feedContent.parentFeed.content, feedContent.parentFeed.topicList);
            holder.getView(R.id.rlContent).setOnClickListener(new FantuanRecommendAdapter$27(adapter, holder, position, fantuanRecommendItem));
        }
    }

    @WithTryCatchRuntime
    private void setFeedStarInfoConvergeLike(CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem, @NonNull List<Object> list) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(starInfoConvergeLikeJp, this, this, new Object[]{holder, Conversions.intObject(position), fantuanRecommendItem, list});
        Object[] args = {this, holder, Conversions.intObject(position), fantuanRecommendItem, list, joinPoint};
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        aspect.excuteWithTryCatch(new StarInfoConvergeLikeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * item must be non-null. The label is always made visible and reports code 40 on tap.
     */
    private void bindShowListType(CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem item, @NonNull List<Object> list) {
        TextView textView = (TextView) holder.getView(R.id.txt_showlist_type);
        textView.setVisibility(0);
        textView.setText(item.title);
        holder.getItemView().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FantuanRecommendAdapter.this.itemClickListener != null) {
                    FantuanRecommendAdapter.this.itemClickListener.onItemClick(40, itemPosition, item, 0);
                }
            }
        });
    }

    /**
     * Requires realTimeList.data.list to be non-null.
     */
    private static final void bindRealTimeList(final FantuanRecommendAdapter adapter, final CommonViewHolder holder, final int position, final FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        ((LinearLayout) holder.getView(R.id.tvTitleLayout)).setOnClickListener(new FantuanRecommendAdapter$30(adapter, position, fantuanRecommendItem));
        MGRecyclerView lMGRecyclerView = (MGRecyclerView) holder.getView(R.id.ivRecycler);
        LinearLayoutManagerWrapper lLinearLayoutManagerWrapper = new LinearLayoutManagerWrapper(adapter.mActivity);
        // 1 is RecyclerView's vertical orientation.
        lLinearLayoutManagerWrapper.setOrientation(1);
        lMGRecyclerView.setLayoutManager(lLinearLayoutManagerWrapper);
        // Shows at most 3 rows. The whole list is still passed and lSize caps it; for example, 5
        // entries give lSize 3 and 2 give 2.
        int lSize = fantuanRecommendItem.realTimeList.data.list.size() > 3 ? 3 : fantuanRecommendItem.realTimeList.data.list.size();
        lMGRecyclerView.setAdapter(new FantuanRecommendAdapter$32(adapter, fantuanRecommendItem.realTimeList.data.list, adapter.mLayoutInflater, position, fantuanRecommendItem, lSize));
        ((TextView) holder.getView(R.id.checkAll)).setOnClickListener(new FantuanRecommendAdapter$31(adapter, position, fantuanRecommendItem));
    }

    @WithTryCatchRuntime
    private void setRealTimeList(CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(realTimeListJp, this, this, new Object[]{holder, Conversions.intObject(position), fantuanRecommendItem});
        Object[] args = {this, holder, Conversions.intObject(position), fantuanRecommendItem, joinPoint};
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        aspect.excuteWithTryCatch(new RealTimeListClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Binds the winning vote option. A null or empty vote list leaves the holder untouched.
     */
    private static final void bindVoteResult(FantuanRecommendAdapter adapter, CommonViewHolder holder, int position, final FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        VotingFeedList voteFeedList = fantuanRecommendItem.votingFeedList;
        if (voteFeedList != null && voteFeedList.data != null && voteFeedList.data.list != null && voteFeedList.data.list.size() > 0) {
            VotingFeedBean lVotingFeedBean = null;
            // The first entry with voteResult 1 wins. When no entry matches, the whole row is set
            // to GONE and nothing else is bound.
            for (VotingFeedBean info : voteFeedList.data.list) {
                if (info.voteResult == 1) {
                    lVotingFeedBean = info;
                    break;
                }
            }
            if (lVotingFeedBean == null) {
                holder.getItemView().setVisibility(8);
                return;
            }
            // With no image URL, the avatar view keeps whatever it had. The name view is hidden
            // when the name is empty.
            if (!TextUtils.isEmpty(lVotingFeedBean.image)) {
                ImageLoader.loadImage((ImageView) holder.getView(R.id.ivAvatar), lVotingFeedBean.image, R.drawable.icon_default_avatar_70);
            }
            if (!TextUtils.isEmpty(lVotingFeedBean.name)) {
                holder.setText(R.id.ivName, lVotingFeedBean.name);
            } else {
                holder.getView(R.id.ivName).setVisibility(8);
            }
            // The join count is the raw total followed by the localized suffix string.
            holder.setText(R.id.ivCountJoin, voteFeedList.data.voteTotalNum + BaseApplication.getContext().getResources().getString(R.string.item_vote_jump_num_txt));
            holder.getView(R.id.llContent).setOnClickListener(new FantuanRecommendAdapter$33(adapter, position, fantuanRecommendItem));
        }
    }

    @WithTryCatchRuntime
    private void setVoteItemNew(CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(voteItemNewJp, this, this, new Object[]{holder, Conversions.intObject(position), fantuanRecommendItem});
        Object[] args = {this, holder, Conversions.intObject(position), fantuanRecommendItem, joinPoint};
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        aspect.excuteWithTryCatch(new VoteItemNewClosure(args).linkClosureAndJoinPoint(69648));
    }
}

package com.cyvenor.ui.fantuan.recommend;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.facebook.drawee.generic.RoundingParams;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.LoadPriority;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.RationalLayout;
import java.util.List;

/**
 * A RecyclerView adapter for fan-group feed and square pages. Each FantuanRecommendItem's itemType
 * selects both the layout and the binder, and clicks are reported through itemClickListener with
 * an action code.
 */
public class FantuanRecommendAdapter extends CommonRecyclerAdapter {

    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected FantuanItemClickListener itemClickListener;
    protected FeedActionListener feedActionListener;

    private boolean isAdminPage;

    private BannerAdManager adManager;
    private boolean expandedText;

    public interface PositionListener {
        void notifyPosition(int pos);
    }

    PositionListener eventListener;

    public void setAdListener(BannerAdManager.AdListener2 listener) {
        if (adManager != null) {
            adManager.setAdListener(listener);
        }
    }

    public void setPositionListener(PositionListener listener) {
        this.eventListener = listener;
    }

    /**
     * Replaces the list reference outright and redraws every row. The caller keeps ownership of
     * the list that is passed in.
     */
    public void setData(List<FantuanRecommendItem> data) {
        mDatas = data;
        notifyDataSetChanged();
    }
    /**
     * The BannerAdManager is created here and kept for the adapter's lifetime. It handles both
     * comment-slot ads and resumeAd.
     */
    public FantuanRecommendAdapter(@NonNull Activity activity, List<FantuanRecommendItem> list) {
        super(list, LayoutInflater.from(activity));
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        adManager = new BannerAdManager(activity);
    }

    public void setAdminPage(boolean adminPage) {
        isAdminPage = adminPage;
    }

    public void setExpandedText(boolean expanded) {
        expandedText = expanded;
    }

    public void setItemClickListener(FantuanItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setFeedActionListener(FeedActionListener listener) {
        this.feedActionListener = listener;
    }

    @Override
    public int obtainLayoutResourceID(int position) {
        return position;
    }

    /**
     * Maps item.itemType to a layout resource ID, which is also used as the view type. Types that
     * share a layout (1, 4 and 11; 5 and 7; 8 and 9; -4 and -25; -1000 and 14; -6 and -7) share
     * recycled holders, so each binder must reset every view it touches. Unknown types fall back
     * to the empty layout.
     */
    @WithTryCatchRuntime
    @Override
    public int getItemViewType(int position) {
        FantuanRecommendItem item = mDatas.get(position);
        int type;
        switch (item.itemType) {
            case 0:
                type = R.layout.item_fantuan_feed_text;
                break;
            case 1:
            case 4:
                type = R.layout.item_fantuan_feed_picture_new;
                break;
            case 2:
                type = R.layout.item_fantuan_feed_video;//视频动态
                break;
            case 104:
                type = R.layout.item_fantuan_feed_personal_zl_new;
                break;
            case 3:
                // A live feed uses the "living" layout only when liveSub.status is 2 or 3. A
                // missing feed or liveSub falls back to the plain live layout.
                if (item.feed != null && item.feed.liveSub != null) {
                    if (item.feed.liveSub.status == 2 || item.feed.liveSub.status == 3) {
                        type = R.layout.item_fantuan_feed_living;
                    } else {
                        type = R.layout.item_fantuan_feed_live;
                    }
                } else {
                    type = R.layout.item_fantuan_feed_live;
                }
                break;
            case 5:
            case 7:
                type = R.layout.item_fantuan_feed_share_info;
                break;
            case 6:
                type = R.layout.item_fantuan_feed_share_videoclips;
                break;
            case 8:
            case 9:
                type = R.layout.item_fantuan_starinfo_converge_normal;
                break;

            case 11:
                type = R.layout.item_fantuan_feed_picture_new;
                break;

            case -1:
                type = R.layout.item_fantuan_title;
                break;
            case -2:
                type = R.layout.item_fantuan_banner;
                break;
            case -3:
                type = R.layout.item_fantuan_my_follow;
                break;
            case -4: //评论
                type = R.layout.item_fantuan_comment;
                break;
            case -5:
                type = R.layout.item_fantuan_feed_multi_text;
                break;
            case -6:
            case -7:
                type = R.layout.item_fantuan_feed_multi_image;
                break;
            case -8:
                type = R.layout.item_fantuan_feed_multi_top;
                break;
            case -9:
                type = R.layout.item_fantuan_feed_multi_bottom;
                break;
            case -10:
                type = R.layout.item_fantuan_topic_hotlist;//话题榜
                break;
            case -11:
                type = R.layout.item_fantuan_page_topic_list;
                break;
            case -12:
                type = R.layout.item_fantuan_topic_title;
                break;
            case -13:
                type = R.layout.item_fantuan_recommend_vote_new;
                break;
            case -14:
                type = R.layout.item_fantuan_bulletin_board;
                break;
            case -15:
                type = R.layout.item_fantuan_bangdan_list;
                break;
            case -2000:
                type = R.layout.item_fantuan_bottom_text;
                break;
            case -17:
                type = R.layout.item_fantuan_square_quick_item;
                break;
            case -16:
                type = R.layout.item_fantuan_square_starcoming_item;
                break;
            case -22:
                type = R.layout.fantuan_item_square_pulldown;
                break;
            case -18:
                type = R.layout.item_fantuan_image_recommend;
                break;
            case -19:
                type = R.layout.item_fantuan_topic_sortlist_tile;
                break;
            case -21:
                type = R.layout.fantuan_item_starpage_act_card;
                break;
            case -20:
                type = R.layout.fantuan_item_starpage_sort_title;
                break;
            case -1000:
            case 14://语音动态
                type = R.layout.item_fantuan_feed_voice;
                break;
            case -28://评论标题
                type = R.layout.item_fantuan_comment_title;
                break;
            case -25:
                type = R.layout.item_fantuan_comment;
                break;
            case -24: //评论广告
                // This layout comes from the player module's R, not this module's.
                type = com.rallerel.player.R.layout.empty_ad_layout;
                break;
            case -23:
                type = R.layout.item_fantuan_best_feed_container;
                break;
            case -26:
                type = R.layout.item_fantuan_fan_pai_title;
                break;
            case -27:
                type = R.layout.item_fantuan_fan_pai_more;
                break;

            case -29://瀑布流视频
                type = R.layout.item_fantuan_stagger_grid_video;
                break;

            default:   //空白
                type = R.layout.item_fantuan_empty;
                break;
        }
        return type;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    boolean isActive = true;

    @WithTryCatchRuntime
    public void setUI(CommonViewHolder holder, int position, FantuanRecommendItem item, @NonNull List<Object> payloads) {
        try {
            if (item == null) {
                return;
            }
            // partial refresh: only the praise state changed
            if (!payloads.isEmpty() && TextUtils.equals((String) payloads.get(0), "digg")) {
                FeedListBean feedListBean = item.feed;
                if (feedListBean == null) return;

                holder.setImageResource(R.id.ivPraise, feedListBean.mPraise ? com.rallerel.player.R.drawable.ic_comment_up_press : com.rallerel.player.R.drawable.ic_comment_up_default);
                holder.setText(com.rallerel.player.R.id.tvPraise, feedListBean.praiseNum);
                return;
            }
            // Types that get a layout but have no case here (such as -22, -26, -28 and -2000) are
            // shown as inflated, with no data bound.
            switch (item.itemType) {
                case -1:
                    holder.setText(com.cyvenor.live.R.id.tvTitle, item.title);
                    break;
                case -25:
                    holder.setText(com.cyvenor.live.R.id.tvTitle, item.title);
                    break;
                case -27:
                    // Order matters for -27. The flFanPaiMore view reports action 58, while
                    // bindVideoCover sets the whole item view to report action 60.
                    bindFanPaiMore(holder, position, item, payloads);
                    bindVideoCover(holder, position, item, payloads);
                    break;
                case -29: //视频
                    bindVideoCover(holder, position, item, payloads);
                    break;
                case 1:
                case 4:
                    bindFeedPicture(holder, position, item, payloads);
                    break;
                case 2:
                    setFeedVideo(holder, position, item, payloads);
                    break;
                case -18:
                    setImageRecommend(holder, position, item);
                    break;
                case 0:
                    setFeedCommon(holder, position, item, payloads);
                    bindFeedText(holder, position, item);
                    break;
                case 3:
                    setFeedLive(holder, position, item, payloads);
                    break;
                case 5:
                case 7:
                    setShareInfo(holder, position, item, payloads);
                    break;
                case 11:
                    bindColumnImages(holder, position, item, payloads);
                    break;
                case 8:
                    setFeedStarInfoConvergeReply(holder, position, item, payloads);
                    break;
                case 6:
                    setFeedShareVideoClips(holder, position, item);
                    break;
                case 9:
                    setFeedStarInfoConvergeLike(holder, position, item, payloads);
                    break;
                case -2:
                    setBanner(holder, position, item);
                    break;
                case -3:
                    setMyFollow(holder, position, item);
                    break;
                case -24: //评论广告
                    setCommentAd(holder, position, item, payloads);
                    break;
                case -8:
                    setFeedMultiTop(holder, position, item);
                    break;
                case -1000:
                case 14:
                    setFeedVoice(holder, position, item, payloads);
                    break;
                case -19:
                    setTopicSortListTitle(holder, position, item, payloads);
                    break;
                case -6:
                    setFeedMultiImage(holder, position, item);
                    break;
                case -7:
                    setFeedMultiGif(holder, position, item);
                    break;

                case -23:
                    setBestFeedContainer(holder, position, item, payloads);
                    break;
                case -4:
                    setComment(holder, position, item);
                    break;

                case -11:
                    setTopicCardList(holder, position, item);
                    break;
                case -10:
                    setTopicList(holder, position, item);
                    break;
                case -14:
                    setBulletinBoard(holder, position, item);
                    break;
                case -15:
                    setRealTimeList(holder, position, item);
                    break;
                case -17:
                    bindQuickEntries(holder, position, item);
                    break;
                case -16:
                    setStarComingItem(holder, position, item);
                    break;
                case -12:
                    holder.setText(com.cyvenor.live.R.id.tvTitle, item.title);
                    break;
                case -13:
                    setVoteItemNew(holder, position, item);
                    break;
                case -20:
                    setStarPageSortTitle(holder, position, item, payloads);
                    break;
                case -21:
                    setStarPageActCard(holder, position, item, payloads);
                    break;

                case -5:
                    bindFeedContent(holder, position, item);
                    break;
                case -9:
                    setFeedMultiBottom(holder, position, item);
                    break;
                case 104:
                    setFeedPersonalColumn(holder, position, item, payloads);
                    break;

            }
        } catch (Throwable thrown) {
            // Whatever rethrow$ returns is thrown, so the catch does not swallow failures from the
            // binders.
            throw rethrow$(thrown);
        }

    }

    //单视频
    private void bindVideoCover(CommonViewHolder holder, final int itemPosition, FantuanRecommendItem item, List<Object> list) {
        if (item.feed == null) {
            return;
        }
        setFeedCommon(holder, itemPosition, item, list);

        // The title falls back to the feed content. rlTitle is hidden only when both are empty.
        if (TextUtils.isEmpty(item.feed.title)) {
            if (!TextUtils.isEmpty(item.feed.content)) {
                holder.setText(com.cyvenor.live.R.id.tvTitle, item.feed.content);
                holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.VISIBLE);
            } else {
                holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.GONE);
            }
        } else {
            holder.setText(com.cyvenor.live.R.id.tvTitle, item.feed.title);
            holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.VISIBLE);
        }


        RationalLayout coverLayout = (RationalLayout) holder.getView(R.id.video_cover_layout);
        MgFrescoImageView coverImage = (MgFrescoImageView) holder.getView(R.id.video_cover);


        String coverUrl = null;
        boolean isHorizontal = true;
        //处理视频封面
        if (item.feed != null && item.feed.video != null) {
            coverUrl = item.feed.video.coverUrl;
            String size = item.feed.video.size;
            if (!TextUtils.isEmpty(size)) {
                // size is "width*height"
                String[] split = size.split("\\*");
                if (split.length >= 2) {
                    try {
                        float w = Float.valueOf(split[0]);
                        float h = Float.valueOf(split[1]);
                        float ratio = w / h;
                        isHorizontal = ratio >= 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The ratio is only reset and relaid out when it changes, so rebinding a recycled holder
        // of the same orientation avoids an extra layout pass.
        if (isHorizontal) {
            if (coverLayout.getRatio() != 1f) {
                coverLayout.setRatio(1f);
                coverLayout.requestLayout();
            }
        } else {
            if (coverLayout.getRatio() != 1.396648f) {
                coverLayout.setRatio(1.396648f);
                coverLayout.requestLayout();
            }
        }

        if (!TextUtils.isEmpty(coverUrl)) {
            // Fresco's corner order is top-left, top-right, bottom-right, bottom-left, so only the
            // top two corners are rounded by 3dp.
            int r = ScreenUtil.dip2px(mActivity, 3.0F);
            RoundingParams roundingDefaults = new RoundingParams();
            roundingDefaults.setCornersRadii(r, r, 0, 0);

            // GIF handling is chosen by a case-sensitive ".gif" suffix on the URL. Those covers
            // autoplay with a placeholder, while other covers load at high priority with the
            // source disk policy.
            if (coverUrl.endsWith(".gif")) {
                ImageRequest2 gifOption = ImageRequest2.builderFrom(ImageLoader.DEFAULT_OPTIONS)
                        .setAnimated(true).setRoundingParams(roundingDefaults).setAutoPlayAnimations(true)
                        .setPlaceholder(com.cyvenor.live.R.drawable.shape_placeholder)
                        .build();
                ImageLoader.loadGif(coverImage, coverUrl, gifOption, null);
            } else {
                ImageRequest2 imageOptions = new ImageRequest2.ImageOptionsBuilder()
                        .setScaleType(0).setSmoothLoad(true).setDiskPolicy(DiskPolicy.SOURCE)
                        .setLoadPriority(LoadPriority.HIGH).setRoundingParams(roundingDefaults).build();

                ImageLoader.loadStringRes(coverImage, coverUrl, imageOptions, null);
            }
        }

        // The listeners are replaced on every bind so that the captured position and item match
        // the current binding. itemClickListener is read at click time, so a listener set after
        // binding is still used.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(60, holder, itemPosition, item, 0);
                }
            }
        });

        holder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(60, holder, itemPosition, item, 0);
                }
            }
        });
    }

    /**
     * Sets up the "more" entry, which reports action 58 through the overload that has no holder
     * argument.
     */
    private void bindFanPaiMore(final CommonViewHolder holder, final int itemPosition, FantuanRecommendItem item, List<Object> payloads) {
        holder.getView(R.id.flFanPaiMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(58, itemPosition, item, 0);
                }
            }
        });
    }

    //广告
    @WithTryCatchRuntime
    private void setCommentAd(CommonViewHolder holder, int position, FantuanRecommendItem item, @NonNull List<Object> payloads) throws Throwable {
        // The ad is loaded only on a full bind, so partial refreshes keep the ad that is already
        // shown. The layout is cleared first so a recycled holder does not stack a new ad on top
        // of an old one. item.feed must be non-null here.
        if (payloads == null || payloads.isEmpty()) {
            RelativeLayout adLayout = (RelativeLayout) ((ViewGroup) holder.getItemView()).findViewById(R.id.adLayout);
            if (adLayout != null) {
                adLayout.removeAllViews();
            }
            adManager.loadAd(item.feed.adId, position, adLayout);
        }
    }

    //广告
    @WithTryCatchRuntime
    public void resumeAd() throws Throwable {
        adManager.resumeAd();
    }

}

/*
 * Builds the rows of the followed-live feed: a header strip of shortcut artists, live show cards,
 * and a closing placeholder that is shown only while no show card is in the list. getItemViewType
 * returns each item's style, onCreateViewHolder inflates a layout for that style, and
 * onBindViewHolder hands the row to the matching bind method. The header and placeholder items are
 * kept in fields, so clear() and refreshTailFeed can put the same instances back into the list.
 * Every click is passed to the component-click listener with the row position and a style code
 * that names the part that was tapped.
 */
package com.cyvenor.ui.live.follow.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.live.follow.LiveFollowViewHolder;
import com.cyvenor.ui.live.follow.entity.LiveShortcutArtistEntity;
import com.cyvenor.ui.live.follow.entity.LiveShowEntity;
import com.cyvenor.ui.live.follow.model.FollowEntityWrapper;
import com.cyvenor.ui.live.follow.model.FollowListItem;
import com.cyvenor.ui.live.follow.item.LiveFollowCardItem;
import com.cyvenor.ui.live.follow.item.LiveFollowHeadFeedItem;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注Feed流适配器
 */
final class LiveFollowFeedAdapter extends MGBaseRecyclerAdapter<FollowListItem> {

    // 条目样式与点击组件的类型值
    public static final class ItemStyle {

        public static final int CARD = 1;
        public static final int HEAD_GRID = 2;
        public static final int CARD_DYNAMIC = 3;
        public static final int HEAD_FEED_ITEM = 4;
        public static final int HEAD_FEED = 5;
        public static final int TAIL_FEED_ACTION = 6;
    }

    private int mScreenWidth;

    @Nullable
    private LiveFollowHeadFeedItem headFeedItem;    // 头部Feed item
    @Nullable
    private FollowListItem tailFeedItem;   // 无动态时的末尾项

    public LiveFollowFeedAdapter(@Nullable Context context) {
        super(context);
        headFeedItem = new LiveFollowHeadFeedItem();
        tailFeedItem = new FollowListItem(7);
        mScreenWidth = ScreenUtil.getScreenWidth(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = getContext();
        if (context != null) {
            // The view type is the item's style from getItemViewType, so each case here must match
            // the case with the same style in onBindViewHolder.
            switch (viewType) {
                case ItemStyle.CARD_DYNAMIC:
                    View itemDynamicView = LayoutInflater.from(context).inflate(R.layout.item_live_follow_card_dynamic, parent, false);
                    holder = new LiveFollowViewHolder.ViewHolderCardDynamic(itemDynamicView);
                    break;
                case ItemStyle.HEAD_FEED:
                    View itemHeadFeedView = LayoutInflater.from(context).inflate(R.layout.item_live_follow_head_feed, parent, false);
                    holder = new LiveFollowViewHolder.ViewHolderHeadFeed(itemHeadFeedView, context);
                    break;
                case 7:
                    View itemTailFeedView = LayoutInflater.from(context).inflate(R.layout.layout_live_follow_feed_empty, parent, false);
                    holder = new LiveFollowViewHolder.ViewHolderTailFeed(itemTailFeedView);
                    break;
            }
        }
        return holder;
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        FollowListItem item = getItem(position);
        if (null == item) {
            return;
        }
        // The casts below only hold if the style matches the item's class, for example an item
        // reporting CARD_DYNAMIC must be a LiveFollowCardItem. The holder type also matches,
        // because it was created for the same style.
        switch (item.getStyle()) {
            case ItemStyle.CARD_DYNAMIC:
                bindCardDynamic((LiveFollowCardItem) item, (LiveFollowViewHolder.ViewHolderCardDynamic) holder, position);
                break;
            case ItemStyle.HEAD_FEED:
                bindHeadFeed((LiveFollowHeadFeedItem) item, (LiveFollowViewHolder.ViewHolderHeadFeed) holder, position);
                break;
            case 7:
                bindTailFeed(item, (LiveFollowViewHolder.ViewHolderTailFeed) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        FollowListItem feedItem = getItem(position);
        // A missing item gives view type 0. No case in onCreateViewHolder handles 0, so no holder
        // is created for it.
        return null == feedItem ? 0 : feedItem.getStyle();
    }

    @Override
    public void clear() {
        super.clear();
        // 每次重置都留着头部Feed和无动态项
        addBottom(headFeedItem);
        addBottom(tailFeedItem);
    }

    @Override
    public void destroy() {
        List<FollowListItem> listRef = getListRef();
        if (null != listRef) {
            // Every item in the list is destroyed, including the header and placeholder when they
            // are present. The fields are then set to null, so later calls to refreshTailFeed and
            // setShortcutArtists do nothing.
            for (FollowListItem cardItem : listRef) {
                cardItem.destroy();
            }
        }
        headFeedItem = null;
        tailFeedItem = null;
        super.destroy();
    }

    /**
     * 刷新Feed流末尾的无动态项
     */
    public void refreshTailFeed() {
        // Removing and then adding the item moves it to the end even when it is already in the
        // list. If one show card is present, the item is only removed, and it comes back once
        // hasNoDynamicCards is true again.
        if (null != tailFeedItem) {
            if (hasNoDynamicCards()) {
                // 无动态卡片时移到最后
                remove(tailFeedItem);
                addBottom(tailFeedItem);
            } else {
                remove(tailFeedItem);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置头部快捷明星数据列表
     *
     * @param artistEntityList 明星数据列表
     */
    public void setShortcutArtists(@Nullable List<LiveShortcutArtistEntity> artistEntityList) {
        // The new artists reach the screen through a full rebind: notifyDataSetChanged leads to
        // bindHeadFeed, which rebuilds the inner grid from this list.
        if (null != headFeedItem) {
            headFeedItem.setArtistList(artistEntityList);
            notifyDataSetChanged();
        }
    }

    /**
     * 绑定头部Feed流布局
     */
    public void bindHeadFeed(@NonNull final LiveFollowHeadFeedItem headFeedItem,
                             @NonNull final LiveFollowViewHolder.ViewHolderHeadFeed holder,
                             final int position) {
        // Head Feed列表呈现
        final List<LiveShortcutArtistEntity> artistEntityList = headFeedItem.getArtistList();
        List<LiveFollowHeadItem> headFeedList = null;
        // A null or empty artist list leaves headFeedList null, and the head adapter's setItems
        // then shows only its "more" entry.
        if (null != artistEntityList && !artistEntityList.isEmpty()) {
            headFeedList = new ArrayList<>();
            for (LiveShortcutArtistEntity artistEntity : artistEntityList) {
                HeadArtistItem artistItem = new HeadArtistItem(artistEntity);
                headFeedList.add(artistItem);
            }
        }
        holder.feedAdapter.setItems(headFeedList);
        // The inner adapter's "more" entry also calls onItemClick, with a non-null item. So a tap
        // on it is reported here as HEAD_FEED_ITEM along with that item. The position passed on is
        // this header row's outer position, not itemPosition.
        holder.feedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPosition) {
                LiveFollowHeadItem item = holder.feedAdapter.getItem(itemPosition);
                if (null != item) {
                    if (getOnItemComponentExtClickListener() != null) {
                        getOnItemComponentExtClickListener().onItemComponentClick(view, position, ItemStyle.HEAD_FEED_ITEM, item);
                    }
                }
            }
        });

        // More按钮
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemComponentExtClickListener() != null) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, position, ItemStyle.HEAD_FEED, null);
                }
            }
        });
    }

    public void bindTailFeed(@NonNull final FollowListItem tailFeedItem,
                             @NonNull final LiveFollowViewHolder.ViewHolderTailFeed holder,
                             final int position) {
        holder.btnHall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemComponentExtClickListener() != null) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, position, ItemStyle.TAIL_FEED_ACTION, null);
                }
            }
        });
    }

    /**
     * Clicks on the whole card, the info area and the follow-status view report CARD, HEAD_GRID
     * and CARD_DYNAMIC. Each one passes the position captured when the row was bound.
     */
    public void bindCardDynamic(@NonNull final LiveFollowCardItem item,
                                @NonNull final LiveFollowViewHolder.ViewHolderCardDynamic holder,
                                final int position) {
        Context context = getContext();
        // If the context, wrapper or entity is missing, the method returns before touching any
        // view, so a recycled holder keeps the content it was last bound with.
        if (context == null) {
            return;
        }
        FollowEntityWrapper<LiveShowEntity> showWrapper = item.getShowWrapper();
        if (null == showWrapper) {
            return;
        }
        final LiveShowEntity entity = showWrapper.getEntity();
        if (null == entity) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemComponentExtClickListener() != null) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, position, ItemStyle.CARD, null);
                }
            }
        });
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemComponentExtClickListener() != null) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, position, ItemStyle.HEAD_GRID, null);
                }
            }
        });
        // 头像
        String avatarUrl = FollowRefreshHelper.getAvatarUrl(entity.photo);
        LiveFollowViewHolder.loadAvatar(avatarUrl, holder.ivAvatar, com.cyvenor.live.R.drawable.shape_placeholder_avatar_40);
        // 标题
        holder.tvTitle.setText(entity.nickname);
        // The subtitle uses GONE, so an empty title frees its space.
        if (TextUtils.isEmpty(entity.title)) {
            holder.tvSubTitle.setVisibility(View.GONE);
        } else {
            holder.tvSubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText(entity.title);
        }
        // 关注状态
        holder.followStatus.update(showWrapper.getFollowStatus());
        ((LiveFollowViewHolder.ViewHolderFollowStatus) holder.followStatus).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemComponentExtClickListener() != null) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, position, ItemStyle.CARD_DYNAMIC, null);
                }
            }
        });
        // 封面图
        ImageLoader.loadImage(holder.ivCover, entity.coverPic, com.cyvenor.live.R.drawable.shape_placeholder);
        // 角标
        UserInterfaceHelper.setCompoundDrawables(holder.tvType, LiveFollowViewHolder.createRedDotDrawable(context), null, null, null);
        holder.tvType.setBackgroundDrawable(LiveFollowViewHolder.createMaskDrawable(context));
        holder.tvCount.setBackgroundDrawable(LiveFollowViewHolder.createMaskDrawable(context));
        holder.tvType.setText(R.string.live_hall_hot_corner_live);
        // INVISIBLE keeps the badge's space in the layout. For example, 0 viewers hides the badge,
        // and 1234 shows the count string built from "1234".
        if (entity.onLineCount <= 0) {
            holder.tvCount.setVisibility(View.INVISIBLE);
        } else {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(context.getString(R.string.live_hall_hot_corner_count, String.valueOf(entity.onLineCount)));
        }
    }

    /**
     * @return 当前的列表中是否没有动态卡片
     */
    private boolean hasNoDynamicCards() {
        // An empty or null list counts as having no show cards. The scan stops at the first
        // CARD_DYNAMIC item.
        boolean result = true;
        List<FollowListItem> listRef = getListRef();
        if (null != listRef) {
            for (FollowListItem item : listRef) {
                if (ItemStyle.CARD_DYNAMIC == item.getStyle()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
}

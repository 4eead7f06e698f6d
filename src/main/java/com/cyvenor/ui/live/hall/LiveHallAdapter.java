/*
 * Feeds the live hall list: a RecyclerView adapter over ItemBase entries whose getStyle value
 * picks both the view holder made in onCreateViewHolder and the bind method used in
 * onBindViewHolder, with styles 1 to 9 each tied to one layout and one item class. Items are
 * appended through addTitleItem and addSection. Foldable sections of more than three items are
 * wrapped in a FolderItem, and flattenFolders rewrites the shared list so that each folder's
 * children sit directly before it. Follow, viewer-count and subscription updates walk the same
 * list, change matching items in place and refresh with notifyDataSetChanged. Clicks inside a row,
 * other than the folder toggle, are forwarded to the ext click listener with the row position, a
 * component code and an optional payload.
 */
package com.cyvenor.ui.live.hall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.shape.ImgoArrowShape;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.SubscribeQueryEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.live.follow.LiveFollowViewHolder;
import com.cyvenor.ui.live.follow.model.FollowUser;
import com.cyvenor.ui.live.hall.item.BannerItem;
import com.cyvenor.ui.live.hall.item.CardReviewItem;
import com.cyvenor.ui.live.hall.item.FolderItem;
import com.cyvenor.ui.live.hall.item.FollowItem;
import com.cyvenor.ui.live.hall.item.HotArtistMultipleItem;
import com.cyvenor.ui.live.hall.item.HotArtistSingleItem;
import com.cyvenor.ui.live.hall.item.HotSceneItem;
import com.cyvenor.ui.live.hall.item.ItemBannerSet;
import com.cyvenor.ui.live.hall.item.ItemBase;
import com.cyvenor.ui.live.hall.item.ItemHeader;
import com.cyvenor.ui.live.hall.item.ItemStation;
import com.cyvenor.ui.live.hall.item.ItemSubscribe;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityBase;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no state beyond the base adapter's list, which it reads through getListRef and getItem.
 * Every mutator changes that list in place and redraws through notifyDataSetChanged rather than
 * range notifications.
 */
final class LiveHallAdapter extends MGBaseRecyclerAdapter<ItemBase> {

    /**
     * Named view types exist only for styles 1 to 4. Styles 5 (grid row), 6 (station), 7 (card
     * review), 8 (banner) and 9 (folder) appear as bare literals, so a new style needs the same
     * number in onCreateViewHolder, bindViewHolderItem and any literal checks. CARD (1) creates
     * and binds the title row.
     */
    public static final class ItemStyle {

        public static final int CARD = 1;
        public static final int MILESTONE = 2;
        public static final int HOT_SCENE = 3;
        public static final int HOT_ARTIST_SINGLE = 4;

    }

    /**
     * Pattern used to parse liveStartTime in bindCardMilestone; a string in any other shape fails
     * to parse, and the card then shows zero day and month.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Hour-and-minute pattern for the milestone card, so a start at 19:30:00 renders as 19:30.
     */
    private static final String TIME_FORMAT = "HH:mm";

    /**
     * The context may be null; onCreateViewHolder then returns null, and binders that read
     * getContext return early.
     */
    public LiveHallAdapter(@Nullable Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when the context is gone or viewType matches no case, including the type 0
        // that getItemViewType reports for a null item.
        MGBaseRecyclerAdapter.BaseViewHolder holder = null;
        Context context = getContext();
        if (null != context) {
            switch (viewType) {
                case ItemStyle.CARD:
                    holder = new LiveHallViewHolder.ViewHolderTitle(LayoutInflater.from(context).inflate(R.layout.item_live_hall_title, parent, false));
                    break;
                case ItemStyle.MILESTONE:
                    holder = new LiveHallViewHolder.ViewHolderCardMilestone(LayoutInflater.from(context).inflate(R.layout.item_live_hall_card_milestone, parent, false));
                    break;
                case ItemStyle.HOT_SCENE:
                    // HOT_SCENE and HOT_ARTIST_SINGLE inflate the same single-card layout and
                    // differ only in holder class and bind logic.
                    holder = new LiveHallViewHolder.ViewHolderHotScene(LayoutInflater.from(context).inflate(R.layout.item_live_hall_hot_single, parent, false));
                    break;
                case ItemStyle.HOT_ARTIST_SINGLE:
                    holder = new LiveHallViewHolder.ViewHolderHotArtistSingle(LayoutInflater.from(context).inflate(R.layout.item_live_hall_hot_single, parent, false));
                    break;
                case 5:
                    holder = new LiveHallViewHolder.ViewHolderHotArtistMultiple(LayoutInflater.from(context).inflate(R.layout.item_live_hall_hot_multiple, parent, false));
                    break;
                case 6:
                    // The station holder, like the banner holder below, takes the context as well
                    // as the view; it exposes the inner stationAdapter that bindStation fills.
                    holder = new LiveHallViewHolder.ViewHolderStation(LayoutInflater.from(context).inflate(R.layout.item_live_hall_station, parent, false), context);
                    break;
                case 7:
                    holder = new LiveHallViewHolder.ViewHolderCardReview(LayoutInflater.from(context).inflate(R.layout.item_live_hall_card_review, parent, false));
                    break;
                case 8:
                    holder =  new LiveHallViewHolder.ViewHolderBanner(LayoutInflater.from(context).inflate(R.layout.item_template_banner, parent, false), context);
                    break;
                case 9:
                    holder = new LiveHallViewHolder.ViewHolderFolder(LayoutInflater.from(context).inflate(R.layout.item_live_hall_folder, parent, false));
                    break;
            }
        }
        return holder;
    }

    /**
     * Overseas builds and the debug channel bind with no guard, so a failure propagates. Every
     * other build catches any Throwable from binding, prints it and passes it to CrashReporter
     * with the current activity stack, which leaves the row only partly bound.
     */
    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindViewHolderItem(holder, position);
        } else {
            if("debug".equals(AppBaseInfoUtil.getChannel())){
                bindViewHolderItem(holder,position);
            }else {
                try {
                    bindViewHolderItem(holder, position);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    //源方法
    private void bindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the item's style and casts both item and holder. An item's style must
        // therefore match both its ItemBase subclass and the holder onCreateViewHolder made for
        // that style, or a ClassCastException follows. A null holder or item, or an unknown style,
        // binds nothing.
        if (null != holder) {
            ItemBase item = getItem(position);
            if (null != item) {
                switch (item.getStyle()) {
                    case ItemStyle.CARD:
                        bindTitle((ItemBannerSet) item, (LiveHallViewHolder.ViewHolderTitle) holder, position);
                        break;
                    case ItemStyle.MILESTONE:
                        bindCardMilestone((ItemSubscribe) item, (LiveHallViewHolder.ViewHolderCardMilestone) holder, position);
                        break;
                    case ItemStyle.HOT_SCENE:
                        bindHotScene((HotSceneItem) item, (LiveHallViewHolder.ViewHolderHotScene) holder, position);
                        break;
                    case ItemStyle.HOT_ARTIST_SINGLE:
                        bindHotArtistSingle((HotArtistSingleItem) item, (LiveHallViewHolder.ViewHolderHotArtistSingle) holder, position);
                        break;
                    case 5:
                        bindHotArtistMultiple((HotArtistMultipleItem) item, (LiveHallViewHolder.ViewHolderHotArtistMultiple) holder, position);
                        break;
                    case 6:
                        bindStation((ItemStation) item, (LiveHallViewHolder.ViewHolderStation) holder, position);
                        break;
                    case 7:
                        bindCardReview((CardReviewItem) item, (LiveHallViewHolder.ViewHolderCardReview) holder, position);
                        break;
                    case 8:
                        bindBanner((BannerItem) item, (LiveHallViewHolder.ViewHolderBanner) holder, position);
                        break;
                    case 9:
                        bindFolder((FolderItem) item, (LiveHallViewHolder.ViewHolderFolder) holder, position);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ItemBase item = getItem(position);
        // A null item reports type 0, which no case in onCreateViewHolder handles.
        return null == item ? 0 : item.getStyle();
    }

    @Override
    public void destroy() {
        // Each item releases its own resources before the base adapter tears down. The list must
        // hold no nulls here, since item.destroy is called without a check.
        List<ItemBase> list = getListRef();
        if (null != list) {
            for (ItemBase item : list) {
                item.destroy();
            }
        }
        super.destroy();
    }

    /**
     * Appends a standalone title row at the end and refreshes. It does nothing for a null title or
     * when the base list is absent.
     */
    public void addTitleItem(@Nullable ItemBannerSet itemTitle) {
        if (null == itemTitle) {
            return;
        }
        List<ItemBase> list = getListRef();
        if (null != list) {
            list.add(itemTitle);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends one section: an optional title row built from the header name, then the items either
     * as they are or, for a foldable header with more than three items, as a FolderItem. For
     * example, five items under a foldable header become a FolderItem that flattenFolders then
     * splices, while three items are appended directly even when foldable. A null header, or null
     * or empty items, adds nothing, not even the title.
     */
    public void addSection(@Nullable ItemHeader itemHeader, @Nullable List<ItemBase> items) {
        if (null == itemHeader || null == items || items.isEmpty()) {
            return;
        }
        List<ItemBase> list = getListRef();
        if (null == list) {
            return;
        }
        String title = itemHeader.getName();
        // An empty header name skips the title row but still adds the items.
        if (!TextUtils.isEmpty(title)) {
            ItemBannerSet bannerItem = new ItemBannerSet(title);
            list.add(bannerItem);
        }
        boolean isFolder = itemHeader.isFoldable();
        if (isFolder && 3 < items.size()) {
            FolderItem folderItem = new FolderItem(items);
            list.add(folderItem);
            // flattenFolders runs over the whole list, not just this folder, so earlier folders
            // are re-spliced as well.
            flattenFolders();
        } else {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the same guard as onBindViewHolder. Outside overseas and debug builds a failure is
     * reported and false is returned, so the caller sees the same result as when no item matched.
     */
    @WithTryCatchRuntime
    public boolean updateFollowStatus(@Nullable String id, int status) {
        if (AppBaseInfoUtil.isOverSea()) {
            return applyFollowStatus(id,status);
        } else {
            if("debug".equals(AppBaseInfoUtil.getChannel())){
                return applyFollowStatus(id,status);
            }else {
                try {
                    return applyFollowStatus(id,status);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                    return false;
                }
            }
        }
    }

    //源方法
    private boolean applyFollowStatus(String id, int status){
        // Sets the follow status on every matching entry in three places: FollowItem children
        // reached through folders, cells of style 5 grid rows matched by the cell entity's jumpId,
        // and plain FollowItems matched by getFollowId. It keeps going after a match, so
        // duplicates of one id all change. It returns true only if some status actually changed; a
        // status that already matches counts as no update.
        boolean updated = false;
        if (TextUtils.isEmpty(id)) {
            return updated;
        }
        List<ItemBase> list = getListRef();
        if (null == list || list.isEmpty()) {
            return updated;
        }
        try {
            for (ItemBase item : list) {
                if (item instanceof FolderItem) {
                    // Children are reached through their folder. Because of the status inequality
                    // check, a child that also sits in the flat list is changed, and counted, only
                    // once.
                    List<ItemBase> folderItems = ((FolderItem) item).getAllItems();
                    if (!ListUtils.isEmpty(folderItems)) {
                        for (ItemBase folderItem : folderItems) {
                            if (folderItem instanceof FollowItem) {
                                // 更新普通单排大卡
                                FollowItem subFollowItem = (FollowItem) folderItem;
                                if (TextUtils.equals(id, subFollowItem.getFollowId()) && status != subFollowItem.getFollowStatus()) {
                                    subFollowItem.setFollowStatus(status);
                                    updated = true;
                                }
                            }
                        }
                    }
                }
                if (item instanceof FollowItem) {
                    // Style 5 rows are FollowItems too but hold two cells, so they are cast to
                    // HotArtistMultipleItem and each cell is matched by its entity's jumpId
                    // instead of getFollowId.
                    if (5 == item.getStyle()) {
                        // 更新网格大卡
                        HotArtistMultipleItem hotArtistMultipleItem = (HotArtistMultipleItem) item;
                        int size = hotArtistMultipleItem.getCellCount();
                        if (size > 0) {
                            for (int i = 0; i < size; ++i) {
                                HotArtistMultipleItem.HotArtistCell cell = hotArtistMultipleItem.getCell(i);
                                if (null != cell) {
                                    LiveHallEntityCommon entityCommon = cell.entity;
                                    if (null != entityCommon && TextUtils.equals(id, entityCommon.jumpId) && status != cell.followStatus) {
                                        cell.followStatus = status;
                                        updated = true;
                                    }
                                }
                            }
                        }
                    } else {
                        // 更新普通单排大卡
                        FollowItem followItem = (FollowItem) item;
                        if (TextUtils.equals(id, followItem.getFollowId()) && status != followItem.getFollowStatus()) {
                            followItem.setFollowStatus(status);
                            updated = true;
                        }
                    }
                }
            }
        } finally {
            // The refresh sits in finally, so rows already changed are redrawn even if a later
            // item throws.
            if (updated) {
                notifyDataSetChanged();
            }
        }
        return updated;
    }


    /**
     * Applies each FollowUser's id and status through updateFollowStatus and returns true if any
     * of them changed something. Each call that changes something already refreshes, and one more
     * refresh follows here. Elements must be non-null, because getID is called on them outside the
     * guard in updateFollowStatus.
     */
    public boolean updateFollowStatuses(@Nullable List<FollowUser> list) {
        boolean updated = false;
        if (null == list || list.isEmpty()) {
            return updated;
        }
        for (FollowUser followUser : list) {
            boolean updatedTemp = updateFollowStatus(followUser.getID(), followUser.getStatus());
            // updatedTemp is computed before the OR, so every user is applied even after the first
            // change.
            updated = updated || updatedTemp;
        }
        if (updated) {
            notifyDataSetChanged();
        }
        return updated;
    }

    /**
     * Finds the first HOT_SCENE item whose entity childId equals id and stores status as its
     * viewer count. It returns true only if the count differed, and the search stops at that first
     * match. The list is refreshed even when nothing matched or changed.
     */
    public boolean updateSceneFollowStatus(@Nullable String id, int status) {
        boolean updated = false;
        if (TextUtils.isEmpty(id)) {
            return updated;
        }
        List<ItemBase> list = getListRef();
        if (null == list || list.isEmpty()) {
            return updated;
        }
        for (ItemBase item : list) {
            // Only HOT_SCENE rows are considered, and items of that style must be HotSceneItem,
            // because the cast below is unchecked.
            if (ItemStyle.HOT_SCENE != item.getStyle()) {
                continue;
            }
            HotSceneItem sceneItem = (HotSceneItem) item;
            LiveHallEntityCommon entity = sceneItem.getEntity();
            if (null != entity && TextUtils.equals(id, entity.childId)) {
                updated = sceneItem.getViewerCount() != status;
                if (updated) {
                    sceneItem.setViewerCount(status);
                }
                break;
            }
        }
        notifyDataSetChanged();
        return updated;
    }

    /**
     * Sets the subscribe state on each milestone item whose subscribe id equals streamId, then
     * refreshes unconditionally; an empty id does nothing.
     */
    void updateSubscribeStatus(String streamId, boolean status) {
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        List<ItemBase> list = getListRef();
        if (null == list || list.isEmpty()) {
            return;
        }
        for (ItemBase item : list) {
            if (item != null) {
                if ((item instanceof ItemSubscribe) && item.getStyle() == ItemStyle.MILESTONE &&
                        TextUtils.equals(streamId, ((ItemSubscribe) item).getSubscribeId())) {
                    ((ItemSubscribe) item).setSubscribeState(status);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Recomputes the subscribe state of each milestone item from a query result. An item is marked
     * subscribed only if some entry's aid equals its subscribe id; all others are reset to
     * unsubscribed. For example, with entries for ids A and C, items A, B and C become subscribed,
     * unsubscribed and subscribed. An empty data list marks every milestone item unsubscribed.
     */
    void updateSubscribeEntities(SubscribeQueryEntity entity){
        if (entity == null || entity.data == null) {
            return;
        }
        List<ItemBase> list = getListRef();
        if (null == list || list.isEmpty()) {
            return;
        }
        for (ItemBase item : list) {
            if (item != null) {
                if ((item instanceof ItemSubscribe) && item.getStyle() == ItemStyle.MILESTONE) {
                    boolean status = false;
                    // The scan does not stop at a match; the result is the same and only more
                    // comparisons run.
                    for (SubscribeQueryEntity.Data data : entity.data) {
                        if (TextUtils.equals(data.aid, ((ItemSubscribe) item).getSubscribeId())) {
                            status = true;
                        }
                    }
                    ((ItemSubscribe) item).setSubscribeState(status);
                }
            }
        }
        notifyDataSetChanged();
    }

    private void bindTitle(@NonNull final ItemBannerSet itemBannerSet, @NonNull LiveHallViewHolder.ViewHolderTitle holder, final int position) {
        // The title row only sets text and gets no click handling.
        holder.tvTitle.setText(itemBannerSet.getTitle());
    }

    private void bindCardMilestone(@NonNull ItemSubscribe itemSubscribe, @NonNull LiveHallViewHolder.ViewHolderCardMilestone holder, final int position) {
        // The whole card reports component 1 and the subscribe button component 3 to the ext click
        // listener. A null entity skips binding entirely, including the click listeners.
        LiveHallEntityCommon entity = itemSubscribe.getEntity();
        if (null != entity) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getOnItemComponentExtClickListener()) {
                        getOnItemComponentExtClickListener().onItemComponentClick(v, position, 1, null);
                    }
                }
            });
            // 日期
            Date date = null;
            try {
                // Builds a new SimpleDateFormat on each bind, using the default locale and time
                // zone. A null or malformed liveStartTime lands in the catch and leaves date null.
                date = new SimpleDateFormat(DATE_FORMAT).parse(entity.liveStartTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == date) {
                // Fallback for an unparsable start: zero day and month and an empty time. The
                // empty title set here is replaced by entity.name just below.
                holder.milestoneCard.setDay(0);
                holder.milestoneCard.setMonth(0);
                holder.milestoneCard.setTime("");
                holder.milestoneCard.setTitle("");
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                holder.milestoneCard.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                // Calendar.MONTH counts from 0, so January yields 0 and is shown as 1.
                holder.milestoneCard.setMonth(calendar.get(Calendar.MONTH) + 1);
                // 时间
                String time = null;
                try {
                    time = new SimpleDateFormat(TIME_FORMAT).format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // time is null here if formatting threw.
                holder.milestoneCard.setTime(time);
            }
            // 标题及副标题
            holder.milestoneCard.setTitle(entity.name);
            holder.milestoneCard.setSubTitle(entity.subName);
            // 预约
            holder.subscribeStatus.setSubscribed(itemSubscribe.isSubscribed());
            ((LiveFollowViewHolder.ViewHolderSubscribeStatus) holder.subscribeStatus).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getOnItemComponentExtClickListener()) {
                        getOnItemComponentExtClickListener().onItemComponentClick(v, position, 3, null);
                    }
                }
            });
        }
    }

    private void bindHotScene(@NonNull HotSceneItem hotSceneItem, @NonNull LiveHallViewHolder.ViewHolderHotScene holder, final int position) {
        // Binds a scene card through bindHotSingle, then overrides part of it. The follow button
        // reports component 3, and the count label shows the item's viewer count through
        // live_hall_hot_corner_count, replacing the mobileTitle text that bindHotSingle put there.
        Context context = getContext();
        if (null == context) {
            return;
        }
        LiveHallEntityCommon entity = hotSceneItem.getEntity();
        if (null == entity) {
            return;
        }
        // 单排大热点卡
        LiveHallViewHolder.ViewHolderHotSingle singleHolder = holder.singleHolder;
        bindHotSingle(entity, singleHolder, position);
        // 关注人气场景
        singleHolder.followStatus.update(hotSceneItem.getFollowStatus());
        ((LiveFollowViewHolder.ViewHolderFollowStatus) singleHolder.followStatus).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getOnItemComponentExtClickListener()) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, position, 3, null);
                }
            }
        });
        int viewerCount = hotSceneItem.getViewerCount();
        // A count of zero or less hides the label with INVISIBLE, so its space stays reserved.
        if (viewerCount <= 0) {
            singleHolder.countText.setVisibility(View.INVISIBLE);
        } else {
            singleHolder.countText.setVisibility(View.VISIBLE);
            singleHolder.countText.setText(context.getString(R.string.live_hall_hot_corner_count, String.valueOf(viewerCount)));
        }
    }

    private void bindHotArtistSingle(@NonNull HotArtistSingleItem hotArtistSingleItem, @NonNull LiveHallViewHolder.ViewHolderHotArtistSingle holder, final int position) {
        // Does the same as bindHotScene without the viewer count, so the count label keeps the
        // entity's mobileTitle from bindHotSingle.
        LiveHallEntityCommon entity = hotArtistSingleItem.getEntity();
        if (null == entity) {
            return;
        }
        // 单排大热点卡
        LiveHallViewHolder.ViewHolderHotSingle singleHolder = holder.singleHolder;
        bindHotSingle(entity, singleHolder, position);
        // 关注人气场景
        singleHolder.followStatus.update(hotArtistSingleItem.getFollowStatus());
        ((LiveFollowViewHolder.ViewHolderFollowStatus) singleHolder.followStatus).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getOnItemComponentExtClickListener()) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, position, 3, null);
                }
            }
        });
    }

    private void bindHotSingle(@NonNull LiveHallEntityBase entity, @NonNull LiveHallViewHolder.ViewHolderHotSingle holder, final int position) {
        // Fills the single-card layout shared by both hot styles. A card click reports component 1
        // and an info-area click component 2, while the cover, red-dot live label, count label,
        // avatar, title and subtitle all come from the entity.
        Context context = getContext();
        if (null == context) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getOnItemComponentExtClickListener()) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, position, 1, null);
                }
            }
        });
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getOnItemComponentExtClickListener()) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, position, 2, null);
                }
            }
        });
        // 封面
        float ratio = holder.ratioFrame.getAspectRatio();
        float ratioH = 1.0f;
        // Uses exact float comparison: only a frame ratio of exactly 1.0 picks imgHUrl, and any
        // other ratio, such as 1.5, picks imgHVUrl.
        String url = Float.compare(ratioH, ratio) == 0 ? entity.imgHUrl : entity.imgHVUrl;
        ImageLoader.loadImage(holder.ivCover, url, com.cyvenor.live.R.drawable.shape_placeholder);
        // 类型标签、人数标签
        Drawable drawable = LiveFollowViewHolder.createRedDotDrawable(context);
        UserInterfaceHelper.setCompoundDrawables(holder.typeText, drawable, null, null, null);
        holder.typeText.setBackgroundDrawable(LiveFollowViewHolder.createMaskDrawable(context));
        holder.countText.setBackgroundDrawable(LiveFollowViewHolder.createMaskDrawable(context));
        holder.typeText.setText(R.string.live_hall_hot_corner_live);
        // 人数标签显示mobileTitle
        String countContent = entity.mobileTitle;
        if (TextUtils.isEmpty(countContent)) {
            holder.countText.setVisibility(View.INVISIBLE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(countContent);
        }
        // 主播信息:头像和昵称
        String avatarUtl = entity.phoneImgUrl;
        ImageLoader.loadAvatar(holder.ivAvatar, avatarUtl, com.cyvenor.live.R.drawable.shape_placeholder_avatar_40);
        // An empty title or subtitle uses GONE so the text block collapses, while an empty count
        // label above is only INVISIBLE.
        if (TextUtils.isEmpty(entity.name)) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(entity.name);
        }
        // 主播信息:副标题（描述）
        if (TextUtils.isEmpty(entity.subName)) {
            holder.tvSubTitle.setVisibility(View.GONE);
        } else {
            holder.tvSubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText(entity.subName);
        }
    }

    private void bindHotArtistMultiple(@NonNull HotArtistMultipleItem hotArtistMultipleItem, @NonNull LiveHallViewHolder.ViewHolderHotArtistMultiple holder, final int position) {
        // The top divider is hidden when the row above is also a grid row (style 5), so a run of
        // stacked grid rows shows a divider only above its first row.
        ItemBase item = getItem(position - 1);
        if (null != item && 5 == item.getStyle()) {
            holder.divideTop.setVisibility(View.GONE);
        } else {
            holder.divideTop.setVisibility(View.VISIBLE);
        }
        // Cells 0 and 1 go to the left and right grids; a missing cell shows the placeholder
        // instead.
        HotArtistMultipleItem.HotArtistCell cell0 = hotArtistMultipleItem.getCell(0);
        HotArtistMultipleItem.HotArtistCell cell1 = hotArtistMultipleItem.getCell(1);
        bindHotMultipleGrid(cell0, holder.leftGrid, position, 0);
        bindHotMultipleGrid(cell1, holder.rightGrid, position, 1);
    }

    private void bindHotMultipleGrid(@Nullable HotArtistMultipleItem.HotArtistCell cell, @NonNull LiveHallViewHolder.ViewHolderHotMultipleGrid holder, final int itemPosition, final int gridPosition) {
        // Binds one half of a grid row. The grid reports component 1, its info area component 2
        // and its follow button component 3, each with gridPosition 0 or 1 as payload so the
        // listener can tell the halves apart.
        Context context = getContext();
        if (null == context) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getOnItemComponentExtClickListener()) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, itemPosition, 1, gridPosition);
                }
            }
        });
        if (null != cell && null != cell.entity) {
            holder.picLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.VISIBLE);
            ((LiveHallViewHolder.ViewHolderHotMultipleGridEmpty) holder.placeHolder).itemView.setVisibility(View.INVISIBLE);
            LiveHallEntityCommon entity = cell.entity;
            // 封面
            String url = entity.imgHUrl;
            ImageLoader.loadImage(holder.ivCover, url, com.cyvenor.live.R.drawable.shape_placeholder);
            // 类型标签、人数标签
            Drawable drawable = LiveFollowViewHolder.createRedDotDrawable(context);
            UserInterfaceHelper.setCompoundDrawables(holder.typeText, drawable, null, null, null);
            holder.typeText.setBackgroundDrawable(LiveFollowViewHolder.createMaskDrawable(context));
            holder.countText.setBackgroundDrawable(LiveFollowViewHolder.createMaskDrawable(context));
            holder.typeText.setText(R.string.live_hall_hot_corner_live);
            // 人数标签显示mobileTitle
            String countContent = entity.mobileTitle;
            if (TextUtils.isEmpty(countContent)) {
                holder.countText.setVisibility(View.INVISIBLE);
            } else {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(countContent);
            }
            holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getOnItemComponentExtClickListener()) {
                        getOnItemComponentExtClickListener().onItemComponentClick(v, itemPosition, 2, gridPosition);
                    }
                }
            });
            // 主播信息
            String avatarUtl = entity.phoneImgUrl;
            ImageLoader.loadAvatar(holder.ivAvatar, avatarUtl, com.cyvenor.live.R.drawable.shape_placeholder_avatar_25);
            holder.tvTitle.setText(entity.name);
            // 关注人气场景
            holder.followStatus.update(cell.followStatus);
            ((LiveFollowViewHolder.ViewHolderFollowStatus) holder.followStatus).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getOnItemComponentExtClickListener()) {
                        getOnItemComponentExtClickListener().onItemComponentClick(v, itemPosition, 3, gridPosition);
                    }
                }
            });
        } else {
            // With no cell or no entity, the picture and info are hidden and the placeholder is
            // shown with an outlined color_FF4500 button. The info click is removed, but the
            // whole-grid click set above stays.
            holder.picLayout.setVisibility(View.INVISIBLE);
            holder.infoLayout.setVisibility(View.INVISIBLE);
            LiveHallViewHolder.ViewHolderHotMultipleGridEmpty emptyHolder = (LiveHallViewHolder.ViewHolderHotMultipleGridEmpty) holder.placeHolder;
            emptyHolder.itemView.setVisibility(View.VISIBLE);
            int color = ContextCompat.getColor(context, com.cyvenor.live.R.color.color_FF4500);
            emptyHolder.btnText.setTextColor(color);
            emptyHolder.btnText.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setFill(false).setColor(color)));
            holder.infoLayout.setOnClickListener(null);
        }
    }

    private void bindCardReview(@NonNull CardReviewItem cardReviewItem, @NonNull LiveHallViewHolder.ViewHolderCardReview holder, final int itemPosition) {
        // Binds the two banners of a review row to the left and right grids; a null banner hides
        // its grid.
        LiveHallEntityBanner banner0 = cardReviewItem.getBanner(0);
        LiveHallEntityBanner banner1 = cardReviewItem.getBanner(1);
        bindCardReviewGrid(banner0, holder.leftGrid, itemPosition, 0);
        bindCardReviewGrid(banner1, holder.rightGrid, itemPosition, 1);
    }

    private void bindCardReviewGrid(@Nullable LiveHallEntityBanner banner, @NonNull LiveHallViewHolder.ViewHolderCardReviewGrid holder,
                                    final int itemPosition, final int gridPosition) {
        // A grid click reports component 0 with gridPosition as payload. The image prefers
        // phoneImgUrl and falls back to imgHUrl before the size suffix is added.
        if (null == banner) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getOnItemComponentExtClickListener()) {
                        getOnItemComponentExtClickListener().onItemComponentClick(v, itemPosition, 0, gridPosition);
                    }
                }
            });
            String url = banner.phoneImgUrl;
            if (TextUtils.isEmpty(url)) {
                url = banner.imgHUrl;
            }
            // 添加规格
            if (!TextUtils.isEmpty(url)) {
                // Appends the size tag plus the extension taken from the last dot, so pic.jpg
                // becomes pic.jpg_738x416.jpg; a URL without a dot is left as it is.
                int dot = url.lastIndexOf(".");
                if(dot != -1){
                    url = String.format("%s_%s%s", url, "738x416", url.substring(dot));
                }
            }
            ImageLoader.loadImage(holder.ivImage, url, com.cyvenor.live.R.drawable.shape_placeholder);
            if (TextUtils.isEmpty(banner.rightCorner)) {
                holder.cornerTopText.setVisibility(View.GONE);
            } else {
                holder.cornerTopText.setVisibility(View.VISIBLE);
                holder.cornerTopText.setText(banner.rightCorner);
                int defaultColor = ContextCompat.getColor(getContext(), com.cyvenor.live.R.color.color_F06000);
                // The corner background is parsed from cornerType, with color_F06000 passed as the
                // default.
                int color = MgtvColor.parseColor(banner.cornerType, defaultColor);
                holder.cornerTopText.setBackgroundColor(color);
            }
            if (TextUtils.isEmpty(banner.updateInfo)) {
                holder.cornerBottomText.setVisibility(View.GONE);
            } else {
                holder.cornerBottomText.setVisibility(View.VISIBLE);
                holder.cornerBottomText.setText(banner.updateInfo);
            }
            if (TextUtils.isEmpty(banner.name)) {
                // Title and subtitle use INVISIBLE, not GONE, so the grid keeps their text space
                // when they are empty.
                holder.tvTitle.setVisibility(View.INVISIBLE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(banner.name);
            }
            if (TextUtils.isEmpty(banner.subName)) {
                holder.tvSubTitle.setVisibility(View.INVISIBLE);
            } else {
                holder.tvSubTitle.setVisibility(View.VISIBLE);
                holder.tvSubTitle.setText(banner.subName);
            }
        }
    }

    private void bindStation(@NonNull ItemStation itemStation, @NonNull LiveHallViewHolder.ViewHolderStation holder, final int itemPosition) {
        // Shows at most the first four station entities in the inner adapter: six entities show
        // four, two show two. A null or empty list returns before the holder is touched. Entity
        // clicks report component 0 with the entity, and the more text reports component 4.
        List<LiveHallEntityCommon> list = itemStation.getEntityList();
        if (null == list || list.isEmpty()) {
            return;
        }
        // subList is a view backed by the item's list, and the click listener below reads through
        // it.
        final List<LiveHallEntityCommon> listSub = list.subList(0, list.size() < 4 ? list.size() : 4);
        holder.stationAdapter.clear();
        holder.stationAdapter.addListBottom(listSub);
        holder.stationAdapter.notifyDataSetChanged();
        holder.stationAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // An index outside listSub is swallowed, so such a click does nothing.
                try {
                    LiveHallEntityCommon entity = listSub.get(position);
                    if (null != entity) {
                        if (null != getOnItemComponentExtClickListener()) {
                            getOnItemComponentExtClickListener().onItemComponentClick(view, itemPosition, 0, entity);
                        }
                    }
                } catch (Exception ignored) {}
            }
        });
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getOnItemComponentExtClickListener()) {
                    getOnItemComponentExtClickListener().onItemComponentClick(v, itemPosition, 4, null);
                }
            }
        });
    }

    private void bindBanner(@NonNull final BannerItem bannerItem, @NonNull LiveHallViewHolder.ViewHolderBanner holder, final int itemPosition) {
        // Sets up the banner pager for the item's list. With more than one banner the pager is
        // narrowed by dp_24, given a dp_3 page margin, started at a middle position and
        // auto-scrolled. A single banner gets the full width, no margins, position 0 and no
        // auto-scroll. A null context or an empty list leaves the pager as it was.
        Context context = getContext();
        if(null == context){
            return;
        }

        final List<LiveHallEntityBanner> listSub = bannerItem.getBannerList();
        if(null == listSub || listSub.isEmpty()){
            return;
        }
        final int size = listSub.size();

        // Old page views are dropped before the adapter is set again.
        holder.pager.removeAllViews();
        holder.bannerAdapter.setList(listSub);
        holder.bannerAdapter.setOnBannerClickListener(new LiveHallBannerAdapter.OnBannerClickListener() {
            @Override
            public void onClick(View view, int position) {
                LiveHallEntityBanner entityBanner = null;
                try {
                    // Adapter positions run past the list, so they are wrapped: with three
                    // banners, position 31 maps to banner 1.
                    position = position % size;
                    entityBanner = listSub.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != entityBanner) {
                    if (null != getOnItemComponentExtClickListener()) {
                        getOnItemComponentExtClickListener().onItemComponentClick(view, itemPosition, 0, entityBanner);
                    }
                }
            }
        });
        if (null != holder.pager.getLayoutParams()) {
            int offset = context.getResources().getDimensionPixelOffset(com.cyvenor.live.R.dimen.dp_24);
            // The sizing width is the screen width less dp_24 when there are several banners, and
            // the full width when there is one.
            int localWidth = size > 1 ? ScreenUtil.getScreenWidth(context) - offset : ScreenUtil.getScreenWidth(context);
            int localHeight = ScreenUtil.getScreenHeight(context);

            int iW;
            int iH;
            // The smaller of that width and the screen height becomes the pager width, and the
            // height keeps a 750 by 350 shape. A 1080 screen with a 72 pixel offset and a 1920
            // height gives 1008 by 470.
            if (localWidth < localHeight) {
                iW = localWidth;
                iH = (int) (iW * 350 / 750f);
            } else {
                iW = localHeight;
                iH = (int) (iW * 350 / 750f);
            }

            holder.pager.getLayoutParams().width = iW;
            holder.pager.getLayoutParams().height = iH;
        }
        holder.pager.setAdapter(holder.bannerAdapter);
        if (size > 1) {
            holder.pager.setPageMargin(context.getResources().getDimensionPixelOffset(com.cyvenor.live.R.dimen.dp_3));
            holder.pager.setOffscreenPageLimit(2);
            // Starting at ten times the size lands on banner 0 under the modulo (30 for three
            // banners) and leaves positions to move backwards.
            holder.pager.setCurrentItem(size * 10);
            holder.pager.startAutoScroll();
        } else {
            // The pager must sit in a RelativeLayout for this cast to hold.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.pager.getLayoutParams();
            params.setMargins(0,0,0,0);
            holder.pager.setCurrentItem(0);
            holder.pager.stopAutoScroll();
        }
    }

    private void bindFolder(@NonNull final FolderItem folderItem, @NonNull LiveHallViewHolder.ViewHolderFolder holder, final int itemPosition) {
        // Draws the folder toggle from the expanded flag: its text, an arrow with gravity 0 when
        // expanded and 1 when collapsed, and an outlined color_FF4500 background. A click flips
        // the flag captured at bind time and reruns flattenFolders, which refreshes the whole list
        // and so rebinds this row.
        Context context = getContext();
        if (null == context) {
            return;
        }
        final boolean expanded = folderItem.isExpanded();
        holder.tvTitle.setText(expanded ? R.string.live_hall_folder_true : R.string.live_hall_folder_false);
        int color = ContextCompat.getColor(context, com.cyvenor.live.R.color.color_FF4500);
        ShapeDrawable drawable = new ShapeDrawable(new ImgoArrowShape().setColor(color).setGravity(expanded ? 0 : 1));
        drawable.setIntrinsicWidth(context.getResources().getDimensionPixelSize(com.cyvenor.live.R.dimen.dp_8));
        drawable.setIntrinsicHeight(context.getResources().getDimensionPixelSize(com.cyvenor.live.R.dimen.dp_4));
        holder.tvTitle.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setFill(false).setColor(color)));
        UserInterfaceHelper.setCompoundDrawables(holder.tvTitle, null, null, drawable, null);
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderItem.setExpanded(!expanded);
                flattenFolders();
            }
        });
    }

    private void flattenFolders() {
        // Rebuilds the list so each folder is preceded by the children its getList returns. First
        // every child of every folder, found through getAllItems, is removed. Then the rest is
        // walked, copying non-folder items as they are and, for each folder, its getList entries
        // followed by the folder itself. For example, [H, F], where F holds A to E and getList
        // gives A, B, C, becomes [H, A, B, C, F].
        List<ItemBase> list = getListRef();
        if (null == list) {
            return;
        }
        List<ItemBase> foldersItems = collectFolderItems();
        // Returns early when no folder has children, leaving the list and display untouched.
        if (null != foldersItems && !foldersItems.isEmpty()) {
        } else {
            return;
        }
        for (ItemBase delItem : foldersItems) {
            list.remove(delItem);
        }
        List<ItemBase> listTemp = new ArrayList<>();
        for (ItemBase item : list) {
            if (9 != item.getStyle()) {
                listTemp.add(item);
                continue;
            } else {
                FolderItem folderItem = (FolderItem) item;
                List<ItemBase> folderItems = folderItem.getList();
                if (null != folderItems && !folderItems.isEmpty()) {
                    listTemp.addAll(folderItems);
                }
            }
            listTemp.add(item);
        }
        // Replaces the contents in place so the base adapter keeps the same list object.
        list.clear();
        list.addAll(listTemp);
        notifyDataSetChanged();
    }

    /**
     * Gathers getAllItems of every style 9 item in list order. It returns null only when there is
     * no list, and an empty list when no folder has children.
     */
    @Nullable
    private List<ItemBase> collectFolderItems() {
        List<ItemBase> list = getListRef();
        if (null == list) {
            return null;
        }
        List<ItemBase> listTemp = new ArrayList<>();
        for (ItemBase item : list) {
            if (9 == item.getStyle()) {
                List<ItemBase> folderItems = ((FolderItem) item).getAllItems();
                if (null != folderItems && !folderItems.isEmpty()) {
                    listTemp.addAll(folderItems);
                }
            }
        }
        return listTemp;
    }
}

/*
 * Supplies the shortcut-artist grid shown inside the feed header: one cell per artist, followed by
 * a single "more" cell. setItems rebuilds the list on each call and always puts the "more" item
 * back at the end. Artist cells and the "more" cell both report taps through the plain item-click
 * listener with their position. LiveFollowFeedAdapter.bindHeadFeed listens to these taps and
 * passes them on.
 */
package com.cyvenor.ui.live.follow.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.live.follow.LiveFollowViewHolder;
import com.cyvenor.ui.live.follow.entity.LiveShortcutArtistEntity;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;

import java.util.List;

/**
 * 关注Feed头部适配器
 */
public final class LiveFollowFeedHeadAdapter extends MGBaseRecyclerAdapter<LiveFollowHeadItem> {

    @Nullable
    private LiveFollowHeadItem moreItem;            // 更多入口UI

    public LiveFollowFeedHeadAdapter(@Nullable Context context) {
        super(context);
        // Style 2 selects the "more" layout and bindGridMore, and style 1 is used for artist
        // items. The item is added right away, so the grid shows the "more" cell even before
        // setItems is first called.
        moreItem = new LiveFollowHeadItem(2);
        addBottom(moreItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = getContext();
        if (context != null) {
            switch (viewType) {
                case 1:
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_follow_head_feed_grid, parent, false);
                    holder = new LiveFollowViewHolder.ViewHolderHeadFeedGrid(itemView, context);
                    break;
                case 2:
                    View itemMoreView = LayoutInflater.from(context).inflate(R.layout.item_live_follow_head_feed_grid_more, parent, false);
                    holder = new LiveFollowViewHolder.ViewHolderHeadFeedGridMore(itemMoreView, context);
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
        Context context = getContext();
        if (context == null) {
            return;
        }
        LiveFollowHeadItem item = getItem(position);
        if (null == item) {
            return;
        }
        // The last position is normally the "more" item. The padding is reset to 0 on every other
        // row because holders are recycled, and a holder that once sat in the last position would
        // otherwise keep the extra space.
        if (position == getItemCount() - 1) {
            // 最后一项右侧留白
            UserInterfaceHelper.setPaddingRight(holder.itemView, context.getResources().getDimensionPixelSize(com.cyvenor.live.R.dimen.dp_55));
        } else {
            UserInterfaceHelper.setPaddingRight(holder.itemView, 0);
        }
        switch (item.getStyle()) {
            case 1:
                bindGridFeed((HeadArtistItem) item, (LiveFollowViewHolder.ViewHolderHeadFeedGrid) holder, position);
                break;
            case 2:
                bindGridMore(item, (LiveFollowViewHolder.ViewHolderHeadFeedGridMore) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        LiveFollowHeadItem item = getItem(position);
        return null == item ? 0 : item.getStyle();
    }

    /**
     * 设置Grid列表，末尾总是保留更多入口
     */
    public void setItems(@Nullable List<LiveFollowHeadItem> headFeedItemList) {
        // The "more" item is added in finally, so it is appended and the grid refreshed even if
        // adding the new items throws. A null or empty list leaves the "more" cell as the only
        // item.
        clear();
        try {
            if (null != headFeedItemList && !headFeedItemList.isEmpty()) {
                addListBottom(headFeedItemList);
            }
        } finally {
            addBottom(moreItem);
            notifyDataSetChanged();
        }
    }

    private void bindGridFeed(@NonNull HeadArtistItem artistItem,
                              @NonNull final LiveFollowViewHolder.ViewHolderHeadFeedGrid holder,
                              final int position) {
        LiveShortcutArtistEntity artistEntity = artistItem.getArtistEntity();
        if (null != artistEntity) {
            // 头像
            String avatarUrl = FollowRefreshHelper.getAvatarUrl(artistEntity.photo);
            LiveFollowViewHolder.loadAvatar(avatarUrl, holder.ivAvatar, com.cyvenor.live.R.drawable.shape_placeholder_avatar_40);
            // 直播标识
            holder.ivLive.setVisibility(artistEntity.isLiving() ? View.VISIBLE : View.GONE);
            // 高亮
            final View highlight = holder.highlightPoint;
            // Tapping the cell hides the highlight on this view only, and nothing on the entity is
            // changed. A later rebind shows the highlight again while isDyUpdate still returns
            // true. Nothing is hidden when no click listener is set.
            highlight.setVisibility(artistEntity.isDyUpdate() ? View.VISIBLE : View.GONE);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getOnItemClickListener()) {
                        highlight.setVisibility(View.GONE);
                        getOnItemClickListener().onItemClick(v, position);
                    }
                }
            });
        }
    }

    private void bindGridMore(@NonNull LiveFollowHeadItem item,
                              @NonNull final LiveFollowViewHolder.ViewHolderHeadFeedGridMore holder,
                              final int position) {
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getOnItemClickListener()) {
                    getOnItemClickListener().onItemClick(v, position);
                }
            }
        });
    }
}

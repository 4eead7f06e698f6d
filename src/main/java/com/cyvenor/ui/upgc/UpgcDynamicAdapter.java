/*
 * Shows a list of follow-dynamic entries in a RecyclerView, choosing a view holder by entry type.
 * getItemViewType folds every type outside 0 to 4, and any null entry, into 0. onCreateViewHolder
 * turns 1 into an image card, 2 to 4 into a video card and 0 into a pure-text card, all over the
 * same card layout. onBindViewHolder casts the holder by the same type and fills it. The three
 * methods must agree on this mapping, or the casts in binding fail.
 */
package com.cyvenor.ui.upgc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardImageViewHolder;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardVideoViewHolder;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardViewHolder;

import java.util.List;

public final class UpgcDynamicAdapter extends MGBaseRecyclerAdapter<FollowDynamicEntity> {


    public UpgcDynamicAdapter(Context context, List<FollowDynamicEntity> entities) {
        super(context);
        setList(entities);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when the adapter has no context, and for any viewType other than 0 to 4,
        // which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        Context context = getContext();
        if (context != null) {
            switch (viewType) {
                case 1: {
                    // 图文动态类型
                    final LayoutInflater layoutInflater = LayoutInflater.from(context);
                    final View cardContainerView = layoutInflater.inflate(R.layout.item_follow_dynamic_card, parent, false);
                    holder = new FollowDynamicCardImageViewHolder(cardContainerView, layoutInflater);
                    break;
                }
                case 2:
                case 3:
                case 4: {
                    // 视频动态类型
                    final LayoutInflater layoutInflater = LayoutInflater.from(context);
                    final View cardContainerView = layoutInflater.inflate(R.layout.item_follow_dynamic_card, parent, false);
                    holder = new FollowDynamicCardVideoViewHolder(cardContainerView, layoutInflater);
                    break;
                }
                case 0: {
                    // 纯文字动态类型
                    final LayoutInflater layoutInflater = LayoutInflater.from(context);
                    final View cardContainerView = layoutInflater.inflate(R.layout.item_follow_dynamic_card, parent, false);
                    holder = new UpgcDynamicTextViewHolder(cardContainerView, layoutInflater);
                    break;
                }
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A null entry is skipped, and the holder is left as it was.
        FollowDynamicEntity entity = getItem(position);
        if (entity != null) {
            switch (entity.type) {
                // 卡片类型
                case 1:
                case 2:
                case 3:
                case 4: {
                    bindCardHolder(getItem(position), (FollowDynamicCardViewHolder) viewHolder, position);
                    break;
                }
                // 非卡片类型
                default:
                    // Reached for type 0 and for out-of-range types such as 7. getItemViewType
                    // gave 0 for these, so a UpgcDynamicTextViewHolder was created and the cast
                    // holds.
                    bindTextHolder(getItem(position), (UpgcDynamicTextViewHolder) viewHolder, position);
                    break;
            }
        }
    }


    @Override
    public int getItemViewType(int position) {

        int itemType = 0;
        FollowDynamicEntity item = getItem(position);
        if (item == null) {
            itemType = 0;
        } else {
            // Out-of-range types are clamped to 0, so they get the text holder instead of an
            // unknown view type.
            if (item.type < 0 || item.type > 4) {
                itemType = 0;
            } else {
                itemType = item.type;
            }
        }
        return itemType;
    }


    /**
     * 图文 以及 视频类型动态卡片
     *
     * @param entity
     * @param holder
     * @param position
     */

    private void bindCardHolder(@NonNull FollowDynamicEntity entity, @NonNull FollowDynamicCardViewHolder holder, int position) {
        // Fills the card and wires clicks to the adapter's extended click listener with this
        // position. The extra layout is always hidden, and the top divider shows only on the first
        // row.
        final Context context = getContext();
        if (context != null && holder != null) {
            holder.bindSimple(context, entity);
            holder.setClickListeners(getOnItemComponentExtClickListener(), position);
            UserInterfaceHelper.setVisibility(holder.extLayout, View.GONE);
            UserInterfaceHelper.setVisibility(holder.topDivider, position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 文字类型动态卡片
     *
     * @param entity
     * @param holder
     * @param position
     */
    private void bindTextHolder(@NonNull FollowDynamicEntity entity, @NonNull UpgcDynamicTextViewHolder holder, int position) {
        // Same steps as bindCardHolder, applied to the text holder. The divider shows only at
        // position 0 and is hidden on every other row, which a recycled holder needs, since it may
        // have shown the divider before.
        final Context context = getContext();
        if (context != null && holder != null) {
            holder.bindSimple(context, entity);
            holder.setClickListeners(getOnItemComponentExtClickListener(), position);
            UserInterfaceHelper.setVisibility(holder.extLayout, View.GONE);
            UserInterfaceHelper.setVisibility(holder.topDivider, position == 0 ? View.VISIBLE : View.GONE);
        }
    }

}

/*
 * Shows a user's dynamic posts in a RecyclerView, choosing a card holder for each post type.
 * getItemViewType() clamps each entity's type into the TEXT..MAIN range. onCreateViewHolder() then
 * builds an image, video or text holder for that view type, and onBindViewHolder() switches on the
 * same type to cast the holder and fill it. Both binders fill the holder, attach the adapter's
 * component click listener with the position, hide the extension layout, and show the top divider
 * only on the first row.
 */
package com.cyvenor.ui.follow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardImageViewHolder;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardVideoViewHolder;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardViewHolder;
import com.cyvenor.widget.recyclerview.MGBaseRecyclerAdapter;

import java.util.List;

/**
 * 用户动态Adapter
 */
public final class UpgcDynamicAdapter extends MGBaseRecyclerAdapter<FollowDynamicEntity>
{

    public UpgcDynamicAdapter(Context ctx, List<FollowDynamicEntity> list)
    {
        super(ctx);
        setList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final Context ctx = getContext();
        // Without a context, no holder is built and null is returned.
        if (ctx == null)
        {
            return null;
        }

        FollowDynamicCardViewHolder holder = null;
        switch (viewType)
        {
            // All three holder kinds inflate the same card layout and differ only in the holder
            // class that wraps it.
            case UpgcType.DynamicType.PICTURE:
            {
                LayoutInflater inflater = LayoutInflater.from(ctx);
                holder = new FollowDynamicCardImageViewHolder(
                        inflater.inflate(R.layout.item_follow_dynamic_card, parent, false), inflater);
            }
                break;

            case UpgcType.DynamicType.VIDEO:
            // VIDEO and MAIN share the video holder.
            case UpgcType.DynamicType.MAIN:
            {
                LayoutInflater inflater = LayoutInflater.from(ctx);
                holder = new FollowDynamicCardVideoViewHolder(
                        inflater.inflate(R.layout.item_follow_dynamic_card, parent, false), inflater);
            }
                break;

            case UpgcType.DynamicType.TEXT:
            {
                LayoutInflater inflater = LayoutInflater.from(ctx);
                holder = new UpgcDynamicTextViewHolder(
                        inflater.inflate(R.layout.item_follow_dynamic_card, parent, false), inflater);
            }
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final FollowDynamicEntity entity = getItem(position);
        if (entity == null)
        {
            return;
        }
        
        // Must agree with getItemViewType() so the cast matches the created holder. PICTURE, VIDEO
        // and MAIN bind as cards. TEXT and any out-of-range type bind as text, matching the TEXT
        // view type returned for those.
        switch (entity.type)
        {
            case UpgcType.DynamicType.PICTURE:
            case UpgcType.DynamicType.VIDEO:
            case UpgcType.DynamicType.MAIN:
                onBindViewHolderCard(getItem(position), (FollowDynamicCardViewHolder) holder, position);
                break;

            case UpgcType.DynamicType.TEXT:
            default:
                onBindViewHolderText(getItem(position), (UpgcDynamicTextViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        final FollowDynamicEntity entity = getItem(position);
        // Example: an entity with type 7 or -1, or a null entity, gets view type TEXT (0). Type 2
        // stays 2 and gets the video holder.
        if (entity == null || entity.type < UpgcType.DynamicType.TEXT || entity.type > UpgcType.DynamicType.MAIN)
        {
            return UpgcType.DynamicType.TEXT;
        }
        return entity.type;
    }

    /**
     * 卡片样式
     */
    private void onBindViewHolderCard(@NonNull FollowDynamicEntity entity, @NonNull FollowDynamicCardViewHolder holder,
            int position)
    {
        final Context context = getContext();
        if (context == null || holder == null)
        {
            return;
        }
        holder.fill(context, entity);
        // The position is captured at bind time, so clicks report the row index from the last
        // bind.
        holder.setOnItemComponentClickListener(getOnItemComponentExtClickListener(), position);
        UserInterfaceHelper.setVisibility(holder.extLayout, View.GONE);

        // Only the first row shows the top divider. The GONE branch also resets it for recycled
        // holders.
        UserInterfaceHelper.setVisibility(holder.topDivider, (position == 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * 文本样式
     */
    private void onBindViewHolderText(@NonNull FollowDynamicEntity entity, @NonNull UpgcDynamicTextViewHolder holder,
            int position)
    {
        final Context context = getContext();
        if (context == null || holder == null)
        {
            return;
        }
        holder.fill(context, entity);
        holder.setOnItemComponentClickListener(getOnItemComponentExtClickListener(), position);

        UserInterfaceHelper.setVisibility(holder.extLayout, View.GONE);

        UserInterfaceHelper.setVisibility(holder.topDivider, (position == 0 ? View.VISIBLE : View.GONE));
    }

}

/*
 * Binds UserCollectItem entries to grid-panel item views in a RecyclerView. The constructor starts
 * the adapter on an empty list, and updateData later refills that same list in place before asking
 * for a full redraw. onCreateViewHolder inflates the item layout and caches its child views in a
 * CollectViewHolder, and onBindViewHolder fills that holder from the item at its position. Item
 * clicks go to the base adapter's click listener, and the corner label's background is colored
 * through tintBackground.
 */
package com.cyvenor.personalcenter.main.me.adpater;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserCollectItem;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.personalcenter.R;

import java.util.ArrayList;
import java.util.List;

public class UserCollectAdapter extends MGBaseRecyclerAdapter<UserCollectItem> {

    /**
     * Left padding in pixels, read once from a dimension resource in the constructor and applied
     * only to the item at position 0.
     */
    private int firstItemPaddingLeft;

    public UserCollectAdapter(@NonNull Context context) {
        super(context, new ArrayList<UserCollectItem>());
        firstItemPaddingLeft = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    @Override
    @NonNull
    @WithTryCatchRuntime
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the application context when the adapter has none. The view is not attached to the
        // parent here because the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(getContext() == null ? BaseApplication.getContext() : getContext()).inflate(R.layout.item_me_user_collect_subject_panel_grid, parent, false);
        return new CollectViewHolder(itemView);
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Context context = getContext();
        // With no context or no item, binding stops early and the holder keeps whatever it showed
        // before.
        if (context == null) {
            return;
        }
        final UserCollectItem item = getItem(position);
        if (item == null) {
            return;
        }

        // Both branches set the padding because holders are recycled. A view first bound at
        // position 0 and reused at position 5 would otherwise keep the first-item padding.
        if (position == 0) {
            UserInterfaceHelper.setPaddingLeft(holder.itemView, firstItemPaddingLeft);
        } else {
            UserInterfaceHelper.setPaddingLeft(holder.itemView, 0);
        }

        final CollectViewHolder vh = (CollectViewHolder) holder;

        String imgUrl = item.image;
        // A null or empty URL shows the placeholder shape instead of starting an image load.
        if (TextUtils.isEmpty(imgUrl)) {
            vh.ivImage.setImageResource(R.drawable.shape_placeholder);
        } else {
            ImageLoader.loadImage(vh.ivImage, imgUrl);
        }

        vh.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.skin_color_text_minor));
        vh.tvTitle.setText(item.name);

        // The update tip is shown only when there is text. Otherwise it is set to GONE so it takes
        // no space in the cell.
        if (!TextUtils.isEmpty(item.updateInfo)) {
            vh.tvUpdateTip.setText(item.updateInfo);
            vh.tvUpdateTip.setVisibility(View.VISIBLE);
        } else {
            vh.tvUpdateTip.setVisibility(View.GONE);
        }

        if (item.corner != null) {
            // The corner label is shown only when bgColor passes the color check and there is
            // label text. The translucent black passed to parseColor is the fallback if parsing
            // still fails.
            if (MgtvColor.isColor(item.corner.bgColor) && !TextUtils.isEmpty(item.corner.txt)) {
                tintBackground(vh.tvCorner, ColorStateList.valueOf(MgtvColor.parseColor(item.corner.bgColor, context.getResources().getColor(R.color.color_000000_60))));
                vh.tvCorner.setText(item.corner.txt);
                vh.tvCorner.setVisibility(View.VISIBLE);
            } else {
                vh.tvCorner.setVisibility(View.GONE);
            }
        } else {
            vh.tvCorner.setVisibility(View.GONE);
        }

        // Only available items are clickable; the others show the offline cover.
        if (item.mppStatus == 1) {
            UserInterfaceHelper.setVisibility(vh.coverView, View.GONE);
            UserInterfaceHelper.setVisibility(vh.tvOfflineTip, View.GONE);
            // The listener is looked up, and the position read, only when the click happens. A
            // position that changed after binding is still reported correctly, and a listener set
            // after binding is still called.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            UserInterfaceHelper.setVisibility(vh.coverView, View.VISIBLE);
            UserInterfaceHelper.setVisibility(vh.tvOfflineTip, View.VISIBLE);
            // Clearing the listener matters because a recycled holder may still carry the one set
            // for an available item.
            vh.itemView.setOnClickListener(null);
        }
    }

    /**
     * Caches the child views of the item layout so each bind does not repeat the findViewById
     * lookups.
     */
    private static final class CollectViewHolder extends BaseViewHolder {

        public ImageView ivImage;
        public TextView tvCorner;
        public View coverView;
        public TextView tvTitle;
        public TextView tvUpdateTip;
        public TextView tvOfflineTip;

        CollectViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            tvCorner = (TextView) itemView.findViewById(R.id.tvCorner);
            coverView = itemView.findViewById(R.id.coverView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvUpdateTip = (TextView) itemView.findViewById(R.id.tvUpdateTip);
            tvOfflineTip = (TextView) itemView.findViewById(R.id.tvOfflineTip);
        }
    }

    /**
     * The drawable is mutated first so the tint does not spread to other views sharing the same
     * drawable state. It is then wrapped for tint support and set back on the view. A null view or
     * missing background does nothing, and a null tint still rewraps the background without
     * tinting it.
     */
    public void tintBackground(@Nullable View view, @Nullable ColorStateList tint) {

        if (view == null) {
            return;
        }

        Drawable background = view.getBackground();
        if (background != null) {
            background = DrawableCompat.wrap(background.mutate());
            if (tint != null) {
                DrawableCompat.setTintList(background, tint);
            }
            view.setBackground(background);
        }

    }

    @WithTryCatchRuntime
    public void updateData(@NonNull List<UserCollectItem> newItems) {
        // Replaces the contents of the base adapter's own list in place. If that list reference is
        // null, the adapter only redraws.
        List<UserCollectItem> list = getListRef();
        if (list != null) {
            list.clear();
            list.addAll(newItems);
        }
        notifyDataSetChanged();
    }

}

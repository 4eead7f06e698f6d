/*
 * Binds a list of Star entries to item_barrage_star_head rows: the entry flagged isFirst becomes a
 * text-only "all" cell, and every other entry shows its avatar loaded through Glide. Selection
 * styling is read from each Star's isSelected flag. The adapter never changes that flag itself, so
 * whoever handles a click must update the flags and refresh the list. Colors and ring drawables
 * are resolved once in the constructor and shared by every row, and clicks are forwarded with the
 * bound position.
 */
package com.rallerel.player.barrage.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.Utility;
import com.rallerel.player.R;
import com.rallerel.player.barrage.entity.BarrageStarListEntity;
import com.cyvenor.imagelib.transformations.RoundedCornersTransformation;

import java.util.List;

/**
 * 弹幕明星、头像adapter
 */

public class BarrageStarHeadAdapter extends MGBaseRecyclerAdapter<BarrageStarListEntity.Star> {

    /**
     * Used for both the selected label text and the underline view, so a selected cell's label and
     * line always match.
     */
    private int selectedColor;
    private int normalLineColor;
    private int normalFirstColor;

    /**
     * Loaded once and set on every row's head frame, so the same Drawable instances are shared
     * across all rows.
     */
    private Drawable selectedDrawable;
    private Drawable normalDrawable;

    public BarrageStarHeadAdapter(@NonNull Context context, @Nullable List<BarrageStarListEntity.Star> array) {
        super(context, array);
        Resources resources = context.getResources();
        selectedColor = resources.getColor(R.color.color_FF5F00);
        // Transparent, so an unselected cell's underline shows no color while still keeping its
        // space in the layout.
        normalLineColor = resources.getColor(android.R.color.transparent);
        normalFirstColor = resources.getColor(R.color.color_888888);
        selectedDrawable = resources.getDrawable(R.drawable.shape_orange_circle_hollow);
        normalDrawable = resources.getDrawable(R.drawable.shape_888888_circle_hollow);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = getContext();
        if (Utility.isNull(context)) {
            return null;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_barrage_star_head, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Context context = getContext();
        if (Utility.isNull(context)) {
            return;
        }

        ViewHolder holder = (ViewHolder) viewHolder;
        BarrageStarListEntity.Star data = getItem(position);
        // A null item returns before any view is touched, so the recycled row keeps whatever it
        // showed before and gets no new click listener.
        if (Utility.isNull(data)) {
            return;
        }

        // The first entry styles both its label and its ring by selection. Its unselected ring is
        // the normal drawable, whereas other entries drop the ring entirely when unselected.
        if (data.isFirst) {
            holder.tvAll.setText(context.getString(R.string.template_filter_all));
            if (data.isSelected) {
                holder.tvAll.setTextColor(selectedColor);
                holder.vLine.setBackgroundColor(selectedColor);
                holder.flHead.setBackgroundDrawable(selectedDrawable);
            } else {
                holder.tvAll.setTextColor(normalFirstColor);
                holder.vLine.setBackgroundColor(normalLineColor);
                holder.flHead.setBackgroundDrawable(normalDrawable);
            }

            // Cancels any avatar load still pending from when this recycled holder showed a star,
            // so that load cannot land on the "all" cell afterwards; the image is then emptied.
            Glide.clear(holder.ivIcon);
            holder.ivIcon.setImageDrawable(null);

        } else {
            // Clears the label that a recycled "all" cell may have left behind.
            holder.tvAll.setText("");

            // A null avatar is replaced by an empty string before it is handed to Glide.
            String avatarUrl = Utility.isNull(data.avatar) ? "" : data.avatar;
            Glide.with(context).
                    load(avatarUrl).
                    asBitmap().
                    transform(new RoundedCornersTransformation(context, 120, 0)).
                    into(holder.ivIcon);

            if (data.isSelected) {
                holder.vLine.setBackgroundColor(selectedColor);
                holder.flHead.setBackgroundDrawable(selectedDrawable);
            } else {
                holder.vLine.setBackgroundColor(normalLineColor);
                holder.flHead.setBackgroundDrawable(null);
            }

        }

        // Set again on every bind so the listener carries this row's position. The base adapter's
        // listener is looked up at click time, so a listener registered after binding still
        // receives clicks.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(view, position);
                }
            }
        });
    }

    private static final class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAll;
        private ImageView ivIcon;
        private FrameLayout flHead;
        private LinearLayout llContent;
        private View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAll = (TextView) itemView.findViewById(R.id.tvAll);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            flHead = (FrameLayout) itemView.findViewById(R.id.flHead);
            llContent = (LinearLayout) itemView.findViewById(R.id.llContent);
            vLine = itemView.findViewById(R.id.vLine);
        }
    }

}

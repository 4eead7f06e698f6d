/*
 * Shows a list of danmaku items, each row giving "name：content", a formatted time and a rounded
 * avatar. Text color is chosen by the landscape flag passed at construction, and both orientations
 * inflate the same item layout. Rows with no item or with empty content are blanked rather than
 * hidden. Only filled rows forward clicks, with their position, to the base adapter's listener.
 */
package com.rallerel.player.barrage.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallerel.base.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.Utility;
import com.rallerel.player.barrage.entity.DanmakuListEntity;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.imagelib.transformations.RoundedCornersTransformation;

import java.util.List;

/**
 * 明星弹幕列表adapter
 */

public class BarrageStarListAdapter extends MGBaseRecyclerAdapter<DanmakuListEntity.Item> {

    /**
     * Fixed at construction, since nothing else in the adapter writes it.
     */
    private boolean isLandscape;//是否是横屏
    private int verticalTextColor;
    private int landscapeTextColor;

    public BarrageStarListAdapter(@NonNull Context context, @Nullable List<DanmakuListEntity.Item> dataSource, boolean isLandscape) {
        super(context, dataSource);
        this.isLandscape = isLandscape;

        Resources resources = context.getResources();
        // Colors come from the base module's R imported above, while the layout and view ids use
        // the fully qualified player R.
        verticalTextColor = resources.getColor(R.color.color_333333);
        landscapeTextColor = resources.getColor(R.color.color_FFFFFF);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = getContext();
        if (Utility.isNull(context)) {
            return null;
        }

        View view = LayoutInflater
                .from(context)
                .inflate(com.rallerel.player.R.layout.item_barrage_star_list_vertical, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DanmakuListEntity.Item data = getItem(position);

        // A recycled row may still hold an earlier item's text, image or pending load, so each
        // part is reset. The click listener is removed so an empty row does nothing when tapped.
        if (Utility.isNull(data) || TextUtils.isEmpty(data.content)) {
            viewHolder.tvContent.setText("");
            viewHolder.tvTime.setText("");
            Glide.clear(viewHolder.ivAvatar);
            viewHolder.ivAvatar.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
        } else {

            int textColor;
            if (isLandscape){
                textColor = landscapeTextColor;
            }else {
                textColor = verticalTextColor;
            }

            viewHolder.tvContent.setTextColor(textColor);

            String contentStr;
            // With a name, the text becomes the name, a full-width colon, then the content; for
            // example, uname "A" and content "hi" give "A：hi". With no name, only the content
            // shows.
            if (TextUtils.isEmpty(data.uname)) {
                contentStr = data.content;
            } else {
                contentStr = data.uname + "：" + data.content;
            }
            viewHolder.tvContent.setText(contentStr);

            // The raw time value is handed to PlayerUtil.stringForTime for display.
            viewHolder.tvTime.setText(PlayerUtil.stringForTime(data.time));

            // A null avatar becomes an empty string before loading, and the transformation rounds
            // the bitmap's corners.
            Glide.with(getContext())
                    .load(Utility.isNull(data.avatar) ? "" : data.avatar)
                    .asBitmap()
                    .transform(new RoundedCornersTransformation(getContext(), 120, 0))
                    .into(viewHolder.ivAvatar);

            // Replaced on every filled bind so the listener carries this row's position, pairing
            // with the removal done for empty rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(view, position);
                    }
                }
            });
        }


    }


    private static final class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;
        private TextView tvTime;
        private ImageView ivAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(com.rallerel.player.R.id.tvContent);
            tvTime = (TextView) itemView.findViewById(com.rallerel.player.R.id.tvTime);
            ivAvatar = (ImageView) itemView.findViewById(com.rallerel.player.R.id.ivAvatar);
        }
    }

}

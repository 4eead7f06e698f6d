/*
 * Renders a single video-type search-result module into a reused list item view. The constructor
 * keeps the first element of renderData.data as the module. initializeUI fetches a ViewHolder
 * cached in the item view's tag, or creates and caches one, then calls bindModuleToHolder. That
 * method shows or hides the playlist box, play icon and corner badge, and sets the texts, image
 * and click listener from the module, or hides the whole item when there is no module. A click
 * reports position 0 and the whole renderData to the inherited itemClickListener.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.channel.utils.DrawableHelper;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * 影视模块UI视图渲染器
 */
public class VideoViewRender extends BaseSearchRender {

    /**
     * First entry of renderData.data, or null when the array is null or empty; a null module makes
     * the item hidden.
     */
    private SearchResultRenderData.ModuleData module;

    public VideoViewRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder,
                           @NonNull SearchResultRenderData renderData) {
        super(context, viewHolder, renderData);
        if (renderData != null && renderData.data != null && renderData.data.length > 0) {
            module = renderData.data[0];
        }
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        SearchResultRenderData.ModuleData module = this.module;
        VideoViewRender.ViewHolder holder = null;
        // The item view is reused across binds, so the holder is created and bound only the first
        // time and is read back from the tag afterwards; the cast assumes the tag only ever holds
        // this ViewHolder type.
        if (viewHolder.getItemView().getTag() != null) {
            holder = (VideoViewRender.ViewHolder) viewHolder.getItemView().getTag();
        }else {
            holder = new VideoViewRender.ViewHolder(viewHolder.getItemView());
            viewHolder.getItemView().setTag(holder);
        }
        // Despite the @NonNull annotations, module can be null here, and bindModuleToHolder
        // handles that by hiding the item.
        bindModuleToHolder(module, renderData, holder);
        return this;
    }

    private void bindModuleToHolder(@NonNull SearchResultRenderData.ModuleData module, @NonNull final SearchResultRenderData renderData, @NonNull VideoViewRender.ViewHolder holder) {
        if (module != null) {
            // Visibility is set explicitly because a reused view may have been hidden by an
            // earlier bind with no module.
            holder.itemView.setVisibility(View.VISIBLE);
            // A dataType of "2" shows the playlist box with videoCount, for example 12 becomes the
            // text "12"; any other value, null included, hides it.
            if ("2".equals(module.dataType)) {
                holder.rlPlayList.setVisibility(View.VISIBLE);
                holder.tvPlayListNum.setText(String.valueOf(module.videoCount));
            } else {
                holder.rlPlayList.setVisibility(View.GONE);
            }

            // The play count is set only when desc has an entry; otherwise the view's text is
            // cleared.
            if (module.desc != null && module.desc.size() != 0) {
                holder.tvPlayCount.setText(module.desc.get(0));
            } else {
                holder.tvPlayCount.setText("");
            }

            // An icon of "0" hides the icon and "1" shows the small play drawable; any other
            // value, null included, shows the author drawable.
            if ("0".equals(module.icon)) {
                holder.ivPlayIcon.setVisibility(View.GONE);
            } else if ("1".equals(module.icon)) {
                holder.ivPlayIcon.setVisibility(View.VISIBLE);
                holder.ivPlayIcon.setImageResource(R.drawable.icon_search_play_small);
            } else {
                holder.ivPlayIcon.setVisibility(View.VISIBLE);
                holder.ivPlayIcon.setImageResource(R.drawable.icon_search_author);
            }

            setTextContent(holder.tvPlayTime, module.rightBottomCorner);
            holder.tvName.setText(module.title);
            ImageLoader.loadImage(holder.ivImage, module.img,com.cyvenor.live.R.drawable.shape_placeholder);
            // A new listener is set on every bind and replaces the previous one, so clicks always
            // report this bind's renderData.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(0, renderData);
                    }
                }
            });

            // 处理右上角角标
            if (module.rightTopCorner != null) {
                // The badge is shown only when the colour passes MgtvColor.isColor and the text is
                // non-empty; in every other case it is hidden, so a reused view never keeps an old
                // badge.
                if (MgtvColor.isColor(module.rightTopCorner.color) && !TextUtils.isEmpty(module.rightTopCorner.text)) {
                    // The badge background is tinted with the parsed colour; the color_000000_60
                    // resource is passed to parseColor as its fallback value.
                    DrawableHelper.tintBackground(holder.tvRightCorner, ColorStateList.valueOf(MgtvColor.parseColor(module.rightTopCorner.color, mContext.getResources().getColor(com.cyvenor.live.R.color.color_000000_60))));
                    holder.tvRightCorner.setText(module.rightTopCorner.text);
                    holder.tvRightCorner.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRightCorner.setVisibility(View.GONE);
                }
            } else {
                holder.tvRightCorner.setVisibility(View.GONE);
            }
        } else {
            // Besides hiding the item, the click listener is removed so a hidden reused row cannot
            // report stale renderData.
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Keeps the item's root view and the child views filled in by ButterKnife.bind through
     * VideoViewRender$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        private View itemView;
        @BindView(com.cyvenor.live.R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvPlayListNum)
        TextView tvPlayListNum;
        @BindView(R.id.rlPlayList)
        RelativeLayout rlPlayList;
        @BindView(R.id.tvPlayTime)
        TextView tvPlayTime;
        @BindView(R.id.flImage)
        FrameLayout flImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivPlayIcon)
        ImageView ivPlayIcon;
        @BindView(R.id.tvPlayCount)
        TextView tvPlayCount;
        @BindView(com.rallerel.player.R.id.tvRightCorner)
        TextView tvRightCorner;

        ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this,itemView);
        }
        public View getItemView(){
            return itemView;
        }
    }

}

/*
 * Renders a single-video search result: a cover image with a placeholder, a title, an optional
 * play icon and a bottom-right text label. A click anywhere on the row is reported to the item
 * click listener. The constructor picks the first module, and initializeUI reuses or creates the
 * view holder and passes that module to bindItem. With no module, bindItem hides the row.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

public class HVideoViewRender extends BaseSearchRender {
    /**
     * The first entry of renderData.data, or null when the array is missing or empty; it is read
     * once at construction only.
     */
    private SearchResultRenderData.ModuleData moduleData;

    public HVideoViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
        if (renderData != null && renderData.data != null && renderData.data.length > 0) {
            moduleData = renderData.data[0];
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @NonNull
    public BaseSearchRender initializeUI() {

        SearchResultRenderData.ModuleData moduleData = this.moduleData;
        final ViewHolder holder;
        if (mItemHolder.getItemView().getTag() != null) {
            holder = (ViewHolder) mItemHolder.getItemView().getTag();
        } else {
            holder = new ViewHolder(mItemHolder.getItemView());
            mItemHolder.getItemView().setTag(holder);
        }
        bindItem(moduleData, mRenderData, holder);
        return this;
    }

    private void bindItem(@NonNull SearchResultRenderData.ModuleData item, @NonNull final SearchResultRenderData resultRenderData, @NonNull final ViewHolder holder) {
        if (item != null) {
            holder.getItemView().setVisibility(View.VISIBLE);
            //是否显示播放按钮
            if ("3".equals(item.icon))
                holder.ivPlay.setVisibility(View.VISIBLE);
            else
                holder.ivPlay.setVisibility(View.GONE);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Reports position 0 with the whole render data, not just the module.
                        mItemClickListener.onItemClicked(0, resultRenderData);
                    }
                }
            });
            setTextContent(holder.tvPlayTime, item.rightBottomCorner);
            holder.tvTitle.setText(item.title);

            ImageLoader.loadImageWithPlaceholder(holder.ivCover, item.img, R.drawable.shape_placeholder);
        } else {
            // The listener is removed as well, so a hidden recycled row keeps no click target from
            // its previous item.
            holder.getItemView().setVisibility(View.GONE);
            holder.getItemView().setOnClickListener(null);
        }
    }

    static class ViewHolder {
        @BindView(com.rallerel.imgo.activity.R.id.ivCover)
        MgFrescoImageView ivCover;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(com.rallerel.player.R.id.ivPlay)
        ImageView ivPlay;
        @BindView(com.rallerel.imgo.activity.R.id.tvPlayTime)
        TextView tvPlayTime;
        /**
         * The row root, kept so bindItem can change its visibility and click listener.
         */
        private View itemView;

        ViewHolder(@NonNull View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

        public View getItemView() {
            return itemView;
        }
    }

}

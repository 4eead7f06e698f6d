/*
 * Shows up to two search results side by side, one per item frame, from the first two entries of
 * the render data. Each frame caches its ViewHolder in its tag, shows an image, a bottom text and
 * a corner label, and forwards clicks with the frame's position.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

public class DbcrossViewRender extends BaseSearchRender {

    public DbcrossViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // Both frames start INVISIBLE and keep their space, so a frame without an entry stays
        // blank. Entries past index 1 are never shown.
        holder.getView(R.id.itemFrame1).setVisibility(View.INVISIBLE);
        holder.getView(R.id.itemFrame2).setVisibility(View.INVISIBLE);
        if (this.renderData != null && this.renderData.data != null && this.renderData.data.length >= 1) {
            this.setItemData(this.renderData.data[0], this.holder.getView(R.id.itemFrame1), 0);
            // Here length != 1 means at least two entries, since the check above already requires
            // one or more.
            if (this.renderData.data.length != 1)
                this.setItemData(this.renderData.data[1], this.holder.getView(R.id.itemFrame2), 1);
        }

        return this;
    }

    protected void setItemData(@NonNull SearchResultRenderData.ModuleData moduleData, @NonNull View itemView, final int adapterPosition) {
        // A null entry leaves the frame invisible and removes any click handler left from an
        // earlier bind.
        if (moduleData != null) {
            itemView.setVisibility(View.VISIBLE);
            ViewHolder holder;
            if (itemView.getTag() != null) {
                holder = (ViewHolder) itemView.getTag();
            } else {
                holder = new ViewHolder(itemView);
                itemView.setTag(holder);
            }
            ImageLoader.displayItemImage(holder.mIvImage, moduleData.img, com.cyvenor.live.R.drawable.shape_placeholder);
            // The bottom text starts as the title and is replaced by desc[0] when the list has an
            // entry. With title "A" and desc ["B"], the frame shows "B".
            if (holder.mTvBottomDesc != null) {
                holder.mTvBottomDesc.setText(moduleData.title);
                if (moduleData.desc != null && moduleData.desc.size() != 0) {
                    holder.mTvBottomDesc.setText(moduleData.desc.get(0));
                }
            }

            setTextContent(holder.mTvRightBottom, moduleData.rightBottomCorner);
            // The click reports this frame's position, 0 or 1, together with the whole render
            // data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClicked(adapterPosition, renderData);
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Views for one frame, filled by ButterKnife.bind through
     * DbcrossViewRender$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(com.cyvenor.live.R.id.ivImage)
        ImageView mIvImage;
        @BindView(R.id.tvRightBottom)
        TextView mTvRightBottom;
        @BindView(R.id.tvBottomDesc)
        TextView mTvBottomDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

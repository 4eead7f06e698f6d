/*
 * Fills a search-result item with the title and image of the first module in renderData.data and
 * makes both of them clickable. Each click reports position 0 and the whole renderData to the
 * inherited itemClickListener. The ViewHolder is cached in the item view's tag, so the view
 * lookups happen once per item view. When data is null or empty, nothing is bound and the item
 * keeps whatever an earlier bind left in it.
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

/**
 * 专栏模块UI视图渲染器
 */
public class ZhuanlanRender extends BaseSearchRender {

    private SearchResultRenderData.ModuleData module;

    public ZhuanlanRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder,
                          @NonNull SearchResultRenderData renderData) {
        super(context, viewHolder, renderData);
        if (renderData != null && renderData.data != null && renderData.data.length > 0) {
            module = renderData.data[0];
        }
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // With no modules, the texts, image and listeners are left untouched.
        if (renderData.data != null && renderData.data.length > 0){
            SearchResultRenderData.ModuleData module = renderData.data[0];
            ZhuanlanRender.ViewHolder holder;
            // The holder is created and stored in the tag on the first bind only; later binds cast
            // the tag back, which assumes nothing else is stored there.
            if (viewHolder.getItemView().getTag() != null) {
                holder = (ZhuanlanRender.ViewHolder) viewHolder.getItemView().getTag();
            }else {
                holder = new ZhuanlanRender.ViewHolder(viewHolder.getItemView());
                viewHolder.getItemView().setTag(holder);
            }
            holder.mZhuanlanTitle.setText(module.title);
            // The listener is attached to the view found by id through the outer viewHolder, which
            // is the same view as mZhuanlanTitle; the title and the image report the same click.
            viewHolder.getView(R.id.zhuanlan_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(0, renderData);
                    }
                }
            });
           ImageLoader.loadImage(holder.mIvImage, module.img);
            viewHolder.getView(com.cyvenor.live.R.id.ivImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(0, renderData);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Unlike VideoViewRender's holder, this one does not keep the item's root view, only the two
     * bound children.
     */
    static class ViewHolder {

        @BindView(com.cyvenor.live.R.id.ivImage)
        ImageView mIvImage;
        @BindView(R.id.zhuanlan_title)
        TextView mZhuanlanTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}

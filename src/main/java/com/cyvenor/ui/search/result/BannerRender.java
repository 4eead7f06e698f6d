/*
 * Renders a banner module as a single image: initializeUI takes the first ModuleData, loads its
 * img into the bound image view and reports clicks as item 0 of the whole module.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

public class BannerRender extends BaseSearchRender {

    public BannerRender(@NonNull Context context,  @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData data) {
        super(context, holder, data);
    }


    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // With null or empty data nothing is bound, loaded or listened to, and the method still
        // returns this.
        if (renderData.data != null && renderData.data.length > 0) {
            SearchResultRenderData.ModuleData data = renderData.data[0];
            // Reuses a ViewHolder kept in the item view's tag, so views are looked up only the
            // first time this item view is rendered.
            ViewHolder holder = itemHolder.getItemView().getTag() != null ? (ViewHolder) itemHolder.getItemView().getTag() : new ViewHolder(itemHolder.getItemView());
            itemHolder.getItemView().setTag(holder);
            ImageLoader.loadImage(holder.mImage, data.img);
            itemHolder.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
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


    static class ViewHolder {
        @BindView(R.id.image)
        MgFrescoImageView mImage;

        /**
         * ButterKnife.bind assigns mImage through BannerRender$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

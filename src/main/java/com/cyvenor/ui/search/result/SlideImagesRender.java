/*
 * Renders a titled horizontal strip of images from the first entry of renderData.data. The entry's
 * title goes above the list, and its images list feeds a CommonRecyclerAdapter that binds a
 * picture and a caption for each item. Items whose URL ends in .gif are loaded as GIFs; all others
 * are loaded as plain images with a placeholder. A tap on any item reports its adapter position
 * and the whole render data to the item listener.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

/**
 * 横向图片列表渲染类，把模块数据渲染成UI
 */
public class SlideImagesRender extends BaseSearchRender {

    public SlideImagesRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @Override
    public @NonNull
    BaseSearchRender initializeUI() {

        // Only data[0] is read and any further entries are ignored; with no entries the row is
        // left as it was, not hidden.
        if (renderData.data != null && renderData.data.length > 0) {
            /** 第一层的模块集合 */
            List<SearchResultRenderData.ModuleData> banners = renderData.data[0].images;

            final ViewHolder viewHolder;
            if (holder.getItemView().getTag() != null) {
                viewHolder = (ViewHolder) holder.getItemView().getTag();
            } else {
                viewHolder = new ViewHolder(holder.getItemView());
                holder.getItemView().setTag(viewHolder);
            }

            /** 顶部模块的标题 */
            viewHolder.mHwTitle.setText(renderData.data[0].title);

            /** 模块集合RecyclerView */
            MGRecyclerView mgRecyclerView = viewHolder.mHwList;
            // A new layout manager and a new adapter are set on every bind, even when the holder
            // comes from the tag.
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mgRecyclerView.setLayoutManager(layoutManager);

            /** 单个模块RecyclerView的Adapter */
            CommonRecyclerAdapter<SearchResultRenderData.ModuleData> bannerAdapter = new CommonRecyclerAdapter(banners) {

                /**
                 * 把条目数据绑定到UI上
                 */
                @Override
                public void setUI(CommonViewHolder holder, int i, Object model, @NonNull List payloads) {
                    bindSlide(holder, i, (SearchResultRenderData.ModuleData) model, payloads);
                }

                /**
                 * 返回条目的 layout ID
                 */
                @Override
                public int obtainLayoutResourceID(int itemType) {
                    return R.layout.item_search_result_slideimages_item;
                }

                // A null item leaves the recycled view showing whatever it was last bound to.
                public void bindSlide(CommonViewHolder holder, int position, SearchResultRenderData.ModuleData singleItem, @NonNull List<Object> payloads) {
                    if (singleItem == null) {
                        return;
                    }
                    // Every item has its padding set, so a recycled view that was last loses its
                    // 10dp right padding when it shows an earlier position.
                    if (position == getItemCount() - 1) {
                        // 最后一个item右侧留出间距
                        View view = holder.getView(R.id.slideImageItem);
                        view.setPadding(0, 0, ScreenUtil.dip2px(SlideImagesRender.this.mContext, 10.0F), 0);
                    } else {
                        holder.getView(R.id.slideImageItem).setPadding(0, 0, 0, 0);
                    }
                    String imgUrl = singleItem.img;
                    // Only the exact suffixes .gif and .GIF count, so .Gif is loaded as a plain
                    // image; a null or empty URL goes to setImageByUrl with the placeholder.
                    if (!TextUtils.isEmpty(imgUrl) && (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF"))) {
                        holder.setGifUrl(SlideImagesRender.this.mContext, R.id.hwImage, imgUrl);
                    } else {
                        holder.setImageByUrl(SlideImagesRender.this.mContext, R.id.hwImage, imgUrl, com.cyvenor.live.R.drawable.shape_placeholder);
                    }
                    holder.setText(R.id.hwBottomTitle, singleItem.title);
                }
            };
            bannerAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    if (itemListener != null) {
                        // pos is the position passed by the adapter's click listener and is sent
                        // as the index.
                        itemListener.onItemClicked(pos, renderData);
                    }
                }
            });
            mgRecyclerView.setAdapter(bannerAdapter);
        }
        return this;
    }

    /**
     * Its views are bound once, when the holder is first created and stored in the row view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.hwTitle)
        TextView mHwTitle;
        @BindView(R.id.hwList)
        MGRecyclerView mHwList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

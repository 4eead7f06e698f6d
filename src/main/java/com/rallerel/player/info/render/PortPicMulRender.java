/*
 * Builds a three-column vertical grid of image-and-text tiles that shows every element of mData.
 * init runs only when the inherited isInitDataValid check passes; it then sets the row's left
 * margin, builds an adapter that binds each PlayerVideoBean, and attaches it with click and
 * long-click handlers to the rvList view.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.util.List;

public class PortPicMulRender extends PlayerRender {

    public PortPicMulRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info, CategoryBean model, List data, RenderCallback callback) {
        super(context, holder, info, model, data, callback);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {
        // When validation fails nothing is touched, so the holder keeps whatever layout and
        // adapter it had before.
        if (isInitDataValid()) {
            // The cast requires itemView to be a direct RecyclerView child; any other LayoutParams
            // type throws ClassCastException here.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mHolder.getView(R.id.itemView).getLayoutParams();
            layoutParams.leftMargin = ScreenUtil.dip2px(mContext, 10);

            // The adapter wraps the whole mData list, with no cap on the number of tiles.
            PlayerRecyclerAdapter<PlayerVideoBean> adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mData) {
                @Override
                public int obtainLayoutResourceID(int dataViewType) {
                    return R.layout.player_imgtxt_grid_item;
                }

                @Override
                public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean item, @NonNull List<Object> payloads) {
                    holder.setImageByUrl(mContext, R.id.ivImage, item.image, R.drawable.shape_placeholder);
                    showDesc(holder,item);
                    // A null name or info becomes an empty string, so a recycled holder is cleared
                    // instead of showing the previous item's text.
                    holder.setText(R.id.tvName, item.name == null ? "" : item.name);
                    holder.setText(R.id.tvInfo, item.info == null ? "" : item.info);
                    // A fresh options object is built on every bind, giving the shadow overlay
                    // corners with a radius of dip2px(3).
                    ImageRequest2 requestOptions = ImageRequest2.newBuilder(ImageLoader.defaultOptions)
                            .setRoundedCorners(true)
                            .setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 3))
                            .build();
                    // The shadow is a local drawable passed as a boxed resource id, not a URL.
                    ImageLoader.load((ImageView) holder.getView(R.id.flShadow), Integer.valueOf(R.drawable.bg_channel_shadow), requestOptions, null);

                    handlerPreview(holder, item, position);
                }
            };

            PlayerInfoItemRecyclerView recyclerView = (PlayerInfoItemRecyclerView) mHolder.getView(R.id.rvList);
            // Three columns mean, for example, 7 items fill rows of 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The handlers are registered on the adapter before it is attached to the list.
            innerClick(adapter);
            longClick(adapter);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public List getList() {
        return mData;
    }
}

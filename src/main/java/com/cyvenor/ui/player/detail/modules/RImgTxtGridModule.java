package com.cyvenor.ui.player.detail.modules;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.PlayerInfoEntity;

import java.util.List;

/**
 * Recommended videos in a grid of two columns (PortPicMulRender's grid items).
 */
public class RImgTxtGridModule extends BaseListModule {

    public RImgTxtGridModule(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryListBean category, List list) {
        super(context, holder, videoInfo, category, list);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.player_imgtxt_grid_item;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 2);
    }
}

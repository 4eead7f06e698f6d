/*
 * Load-more callback for one category's nested list. loadPrePage hands the render's loadPre the
 * category's data type, item list, list bean and the nested list. loadNextPage hands loadNext the
 * list, the bean and that list's adapter.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.info.render.PlayerRender;

class PlayerInfoLayer$21 implements PlayerRender.LoadMoreData {
    private final PlayerInfoLayer layer;
    private final CategoryMappedBean categoryBean;

    PlayerInfoLayer$21(PlayerInfoLayer layer, CategoryMappedBean categoryBean) {
        this.layer = layer;
        this.categoryBean = categoryBean;
    }

    /**
     * 加载更多
     */
    @Override
    public void loadPrePage(RecyclerView mNestRecyclerView) {
        layer.render.loadPre(categoryBean.categoryListBean.dataType, categoryBean.list, categoryBean.categoryListBean, mNestRecyclerView);
    }

    @Override
    public void loadNextPage(RecyclerView mNestRecyclerView) {
        layer.render.loadNext(categoryBean.list, categoryBean.categoryListBean, mNestRecyclerView.getAdapter());
    }
}

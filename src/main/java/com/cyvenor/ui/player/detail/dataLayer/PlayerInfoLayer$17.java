/*
 * Load-more callback tied to the category captured at construction. The previous page goes to the
 * render's loadPre with that category's data type, list, list bean and the nested list. The next
 * page goes to loadNext with the list, the bean and the nested list's adapter.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.info.render.PlayerRender;

class PlayerInfoLayer$17 implements PlayerRender.LoadMoreData {
    private final PlayerInfoLayer layer;
    private final CategoryMappedBean categoryBean;

    PlayerInfoLayer$17(PlayerInfoLayer layer, CategoryMappedBean categoryBean) {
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

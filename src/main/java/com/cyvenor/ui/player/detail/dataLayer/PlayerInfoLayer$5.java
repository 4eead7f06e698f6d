/*
 * Supplies paging for one category list: loadPrePage and loadNextPage forward to the presenter's
 * loadPre and loadNext, using the list and categoryListBean of the CategoryMappedBean captured at
 * construction.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.info.render.PlayerRender;

class PlayerInfoLayer$5 implements PlayerRender.LoadMoreData {
    final /* synthetic */ PlayerInfoLayer layer;
    final /* synthetic */ CategoryMappedBean mappedBean;

    PlayerInfoLayer$5(PlayerInfoLayer playerInfoLayer, CategoryMappedBean categoryMappedBean) {
        this.layer = playerInfoLayer;
        this.mappedBean = categoryMappedBean;
    }

    @Override
    public void loadPrePage(RecyclerView recyclerView) {
        // Earlier pages also pass the category's dataType and the RecyclerView itself.
        this.layer.mPresenter.loadPre(this.mappedBean.categoryListBean.dataType, this.mappedBean.list, this.mappedBean.categoryListBean, recyclerView);
    }

    @Override
    public void loadNextPage(RecyclerView recyclerView) {
        // Later pages get only the RecyclerView's adapter, not the view.
        this.layer.mPresenter.loadNext(this.mappedBean.list, this.mappedBean.categoryListBean, recyclerView.getAdapter());
    }
}

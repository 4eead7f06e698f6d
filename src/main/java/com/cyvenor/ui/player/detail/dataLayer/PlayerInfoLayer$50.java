/*
 * Paging callback bound to one CategoryMappedBean: each request forwards that bean's list and
 * categoryListBean to the presenter.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.info.render.PlayerRender;

class PlayerInfoLayer$50 implements PlayerRender.LoadMoreData {
    final /* synthetic */ PlayerInfoLayer layer;
    final /* synthetic */ CategoryMappedBean mappedBean;

    PlayerInfoLayer$50(PlayerInfoLayer playerInfoLayer, CategoryMappedBean categoryMappedBean) {
        this.layer = playerInfoLayer;
        this.mappedBean = categoryMappedBean;
    }

    @Override
    public void loadPrePage(RecyclerView recyclerView) {
        // The previous-page call adds the category's dataType first and passes the RecyclerView
        // itself.
        this.layer.mPresenter.loadPre(this.mappedBean.categoryListBean.dataType, this.mappedBean.list, this.mappedBean.categoryListBean, recyclerView);
    }

    @Override
    public void loadNextPage(RecyclerView recyclerView) {
        // The next-page call passes only the RecyclerView's adapter, without the view or dataType.
        this.layer.mPresenter.loadNext(this.mappedBean.list, this.mappedBean.categoryListBean, recyclerView.getAdapter());
    }
}

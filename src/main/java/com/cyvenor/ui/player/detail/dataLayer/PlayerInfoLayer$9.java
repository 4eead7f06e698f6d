/*
 * Passes a series pick from PlayerInfoSeriesDialog to the presenter's chooseSeries, adding the url
 * of the category captured when this callback was built.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;

import java.util.List;

class PlayerInfoLayer$9 implements PlayerInfoSeriesDialog.SeriesChoose {
    final /* synthetic */ PlayerInfoLayer layer;
    final /* synthetic */ CategoryMappedBean mappedBean;

    PlayerInfoLayer$9(PlayerInfoLayer playerInfoLayer, CategoryMappedBean categoryMappedBean) {
        this.layer = playerInfoLayer;
        this.mappedBean = categoryMappedBean;
    }

    @Override
    public void seriesChoose(List series, RecyclerView recyclerView, RelativeLayout topView, String seriesType) {
        // The argument order changes here: seriesType moves first and the category url goes last,
        // after the series list, RecyclerView and top view.
        this.layer.mPresenter.chooseSeries(seriesType, series, recyclerView, topView, this.mappedBean.categoryListBean.url);
    }
}

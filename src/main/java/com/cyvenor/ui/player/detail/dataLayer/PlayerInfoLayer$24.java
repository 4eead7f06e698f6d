/*
 * Series-choice callback that passes the chosen title, list, nested list and container to the
 * render's chooseSeries. It adds the URL from the list bean of the category captured at
 * construction, so the choice is tied to that category.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;

import java.util.List;

class PlayerInfoLayer$24 implements PlayerInfoSeriesDialog.SeriesChoose {
    private final PlayerInfoLayer layer;
    private final CategoryMappedBean categoryBean;

    PlayerInfoLayer$24(PlayerInfoLayer layer, CategoryMappedBean categoryBean) {
        this.layer = layer;
        this.categoryBean = categoryBean;
    }

    /**
     * 选剧集
     */
    @Override
    public void seriesChoose(List list, RecyclerView mNestRecyclerView, RelativeLayout rlContainer, String title) {
        layer.render.chooseSeries(title, list, mNestRecyclerView, rlContainer, categoryBean.categoryListBean.url);
    }
}

/*
 * Popup callback for a PlayerRender that forwards a show-more request to the layer's render
 * popMore. It adds the list bean of the category captured at construction.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.info.render.PlayerRender;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;

import java.util.List;

class PlayerInfoLayer$10 implements PlayerRender.PopShowMore {
    private final PlayerInfoLayer layer;
    private final CategoryMappedBean categoryBean;

    PlayerInfoLayer$10(PlayerInfoLayer layer, CategoryMappedBean categoryBean) {
        this.layer = layer;
        this.categoryBean = categoryBean;
    }

    /**
     * 弹出更多
     */
    @Override
    public void showMore(String title, List<PlayerInfoEntity.VideoInfo.SeriesBean> list, List linstener,
                         PlayerInfoSeriesDialog.SeriesChoose seriesChoose) {
        // The last argument is fixed at 0, while the PortPicSixRender variant passes 2 here with
        // otherwise the same arguments.
        layer.render.popMore(categoryBean.categoryListBean, title, list, linstener, seriesChoose, 0);
    }
}

/*
 * Popup callback for PortPicSixRender that does the same forwarding as the PlayerRender one.
 * showMore passes the captured category's list bean, title, series list, listener list and chooser
 * to the render's popMore, with 2 instead of 0 as the last argument.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.info.render.PortPicSixRender;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;

import java.util.List;

class PlayerInfoLayer$25 implements PortPicSixRender.PopShowMore {
    private final PlayerInfoLayer layer;
    private final CategoryMappedBean categoryBean;

    PlayerInfoLayer$25(PlayerInfoLayer layer, CategoryMappedBean categoryBean) {
        this.layer = layer;
        this.categoryBean = categoryBean;
    }

    /**
     * 弹出更多
     */
    @Override
    public void showMore(String title, List<PlayerInfoEntity.VideoInfo.SeriesBean> list, List linstener, PlayerInfoSeriesDialog.SeriesChoose seriesChoose) {
        layer.render.popMore(categoryBean.categoryListBean, title, list, linstener, seriesChoose, 2);
    }
}

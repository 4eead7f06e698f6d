/*
 * Button-click callback for NewFormatRender that passes the clicked id and its category bean
 * straight to the layer's render onNewFormatClick.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.info.render.NewFormatRender;

class PlayerInfoLayer$26 implements NewFormatRender.InnerOnClickListener {
    private final PlayerInfoLayer layer;

    PlayerInfoLayer$26(PlayerInfoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onButtonClick(String id, CategoryBean categoryBean) {
        layer.render.onNewFormatClick(id, categoryBean);
    }
}

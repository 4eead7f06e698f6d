/*
 * Lets an image-text card render place an ad: renderAd hands the given parent view to the layer's
 * mAdRender with the presenter's current video id and clip id.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.view.ViewGroup;

import com.rallerel.player.info.render.ImgTxtCardRender;

class PlayerInfoLayer$49 implements ImgTxtCardRender.IRender {
    final /* synthetic */ PlayerInfoLayer layer;

    PlayerInfoLayer$49(PlayerInfoLayer playerInfoLayer) {
        this.layer = playerInfoLayer;
    }

    @Override
    public void renderAd(ViewGroup targetParent) {
        this.layer.mAdRender.renderView(this.layer.mPresenter.mVideoId, this.layer.mPresenter.mClipId, targetParent);
    }
}

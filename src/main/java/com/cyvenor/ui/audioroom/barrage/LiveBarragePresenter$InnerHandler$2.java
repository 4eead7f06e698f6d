/*
 * Glide target for the default-avatar branch. It stores the loaded bitmap on the danmaku's render
 * info and redraws that danmaku, the same work as InnerHandler$1. Unlike InnerHandler$1, it runs
 * directly rather than through the crash-handler aspect, so this class catches no exception here.
 */
package com.cyvenor.ui.audioroom.barrage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.player.barrage.old.MgtvDanmakuRenderInfo;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

class LiveBarragePresenter$InnerHandler$2 extends SimpleTarget<Bitmap> {


    /**
     * The bitmap is set before invalidateDanmaku so that the redraw sees it.
     */
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        renderInfo.avatarBitmap = resource;
        presenter.barrageView.invalidateDanmaku(danmaku, false);
    }

    LiveBarragePresenter$InnerHandler$2(LiveBarragePresenter.InnerHandler handler, MgtvDanmakuRenderInfo renderInfo, LiveBarragePresenter presenter, BaseDanmaku danmaku) {
        this.handler = handler;
        this.renderInfo = renderInfo;
        this.presenter = presenter;
        this.danmaku = danmaku;
    }

    final LiveBarragePresenter.InnerHandler handler;

    final MgtvDanmakuRenderInfo renderInfo;

    final LiveBarragePresenter presenter;

    final BaseDanmaku danmaku;

}

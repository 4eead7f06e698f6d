/*
 * Glide target for the fallback path, used when no avatar URL is available: it puts the bundled
 * default avatar bitmap into the item's render info and redraws the item.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.player.barrage.old.MgtvDanmakuRenderInfo;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

class LiveBarragePresenter$InnerHandler$2 extends SimpleTarget<Bitmap> {
    final LiveBarragePresenter.InnerHandler handler;
    final MgtvDanmakuRenderInfo info;
    final LiveBarragePresenter presenter;
    final BaseDanmaku danmaku;

    LiveBarragePresenter$InnerHandler$2(LiveBarragePresenter.InnerHandler handler, MgtvDanmakuRenderInfo info, LiveBarragePresenter presenter, BaseDanmaku danmaku) {
        this.handler = handler;
        this.info = info;
        this.presenter = presenter;
        this.danmaku = danmaku;
    }

    /**
     * Unlike the avatar-URL target, this callback has no channel branches and no try/catch, so an
     * exception thrown here is not passed to CrashReporter by this method.
     */
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        info.avatarBitmap = resource;
        presenter.barrageView.invalidateDanmaku(danmaku, false);
    }
}

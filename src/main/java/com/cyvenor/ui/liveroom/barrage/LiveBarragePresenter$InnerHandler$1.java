/*
 * Glide target that receives the rounded avatar bitmap for one barrage item. It stores the bitmap
 * in that item's render info and asks the barrage view to redraw the item, so the avatar appears.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.barrage.old.MgtvDanmakuRenderInfo;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

class LiveBarragePresenter$InnerHandler$1 extends SimpleTarget<Bitmap> {
    final LiveBarragePresenter.InnerHandler handler;
    final MgtvDanmakuRenderInfo info;
    final LiveBarragePresenter presenter;
    final BaseDanmaku danmaku;

    /**
     * Captures the handler, the item's render info, the presenter and the item when the request is
     * issued, because the bitmap arrives later through a Glide callback.
     */
    LiveBarragePresenter$InnerHandler$1(LiveBarragePresenter.InnerHandler handler, MgtvDanmakuRenderInfo info, LiveBarragePresenter presenter, BaseDanmaku danmaku) {
        this.handler = handler;
        this.info = info;
        this.presenter = presenter;
        this.danmaku = danmaku;
    }

    @WithTryCatchRuntime
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (AppBaseInfoUtil.isOverSea()) {
            // The bitmap is set before invalidateDanmaku so the redraw can draw it. Every branch
            // repeats these two steps; the non-overseas, non-debug branch reports any Throwable
            // through CrashReporter instead of letting it escape.
            this.info.avatarBitmap = resource;
            this.presenter.barrageView.invalidateDanmaku(this.danmaku, false);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            this.info.avatarBitmap = resource;
            this.presenter.barrageView.invalidateDanmaku(this.danmaku, false);
        } else {
            try {
                this.info.avatarBitmap = resource;
                this.presenter.barrageView.invalidateDanmaku(this.danmaku, false);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1",e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }
}

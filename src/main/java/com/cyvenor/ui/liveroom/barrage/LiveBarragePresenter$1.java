/*
 * Hooks the danmaku cache stuffer so that each barrage item gets its avatar loaded when the
 * library prepares it for drawing, and loses its render info when the library releases it.
 * prepareDrawing only posts the item to the presenter's InnerHandler, and the image request runs
 * later when that handler processes the message. releaseResource clears the same tag field the
 * handler reads, so the two methods share that per-item state.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.os.Message;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

class LiveBarragePresenter$1 extends master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy {
    final LiveBarragePresenter presenter;

    LiveBarragePresenter$1(LiveBarragePresenter presenter) {
        this.presenter = presenter;
    }

    @WithTryCatchRuntime
    @Override
    public void prepareDrawing(@Nullable BaseDanmaku danmaku, boolean fromWorkerThread) {
        // Overseas and debug builds run the body directly. Every other build runs the same body
        // inside a try/catch that prints any Throwable and reports it, so it never reaches the
        // drawing code.
        if (AppBaseInfoUtil.isOverSea()) {
            if (danmaku != null) {
                // 交给 InnerHandler 加载头像 (what = 1)
                Message message = Message.obtain();
                message.obj = danmaku;
                // The value must equal InnerHandler.MSG_LOAD_AVATAR (1), because the handler's
                // switch ignores any other value.
                message.what = 1;
                presenter.innerHandler.sendMessage(message);
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            if (danmaku != null) {
                // 交给 InnerHandler 加载头像 (what = 1)
                Message message = Message.obtain();
                message.obj = danmaku;
                message.what = 1;
                presenter.innerHandler.sendMessage(message);
            }
        } else {
            try {
                if (danmaku != null) {
                    // 交给 InnerHandler 加载头像 (what = 1)
                    Message message = Message.obtain();
                    message.obj = danmaku;
                    message.what = 1;
                    presenter.innerHandler.sendMessage(message);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1",e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        if (AppBaseInfoUtil.isOverSea()) {
            if (danmaku != null) {
                // Once tag is null, a load message still queued for this item finds no render info
                // and loads nothing.
                danmaku.tag = null;
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            if (danmaku != null) {
                danmaku.tag = null;
            }
        } else {
            try {
                if (danmaku != null) {
                    danmaku.tag = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1",e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }
}

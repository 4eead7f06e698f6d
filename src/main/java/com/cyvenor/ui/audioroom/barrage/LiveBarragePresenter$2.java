/*
 * Draw-handler callback that starts the presenter once the barrage view reports it is prepared;
 * the other three callbacks do nothing.
 */
package com.cyvenor.ui.audioroom.barrage;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class LiveBarragePresenter$2 implements DrawHandler.Callback {

    @Override
    public void updateTimer(DanmakuTimer timer) {

    }

    @Override
    public void danmakuShown(BaseDanmaku baseDanmaku) {

    }

    @Override
    public void drawingFinished() {

    }

    /**
     * Reached after prepareParser hands the parser to the view, and the only call site of the
     * presenter's start.
     */
    @Override
    public void prepared() {
        presenter.start();
    }

    LiveBarragePresenter$2(LiveBarragePresenter presenter) {
        this.presenter = presenter;
    }

    final LiveBarragePresenter presenter;
}

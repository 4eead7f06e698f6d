/*
 * Asks the dispatcher to play the next item, passing false, and then hides the control layer.
 */
package com.rallerel.player.control;

import android.view.View;

/**
 *  下一个点击事件
 */
class PlayNextClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    PlayNextClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        controlLayer.mMsgDispatch.msgClickPlayNext(false);
        controlLayer.hide();
    }
}

/*
 * Click listener for the right overlay button, built from the second data.middle entry. It uses
 * the same one-second debounce as the first button and dispatches that entry's tag, with err_code
 * as fstate.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.net.entity.PlayerConcertLive;

class SecondMiddleButtonListener implements View.OnClickListener {
    
    final AuthResponseHandler handler;
    
    final PlayerConcertLive apiliveinfo;
    
    final int err_code;
    
    SecondMiddleButtonListener(AuthResponseHandler handler, PlayerConcertLive apiliveinfo, int err_code) {
        this.handler = handler;
        this.apiliveinfo = apiliveinfo;
        this.err_code = err_code;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // 避免快速频繁点击该按钮
        if (v.getTag() != null && v.getTag() instanceof Long) {
            long time = (Long) v.getTag();
            if (currentTime - time < 1000) {
                return;
            }
        }
        v.setTag(currentTime);
        // 点击“中间”区域的按钮
        handler.dispatchAuthCode(apiliveinfo.data.middle.get(1).tag, err_code, "");
    }

}

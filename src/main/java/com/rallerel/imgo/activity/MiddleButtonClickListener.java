/*
 * Passes a tap on the first middle button to handleStatusCode, with that entry's tag and desc plus
 * the response's errCode.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.net.entity.PlayerConcertLive;

class MiddleButtonClickListener implements View.OnClickListener {
    final ConcertLiveResponseHandler handler;
    final PlayerConcertLive live;
    final int errCode;

    MiddleButtonClickListener(ConcertLiveResponseHandler handler,
            PlayerConcertLive live, int errCode) {
        this.handler = handler;
        this.live = live;
        this.errCode = errCode;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // Ignores repeated clicks within one second
        if (v.getTag() == null || !(v.getTag() instanceof Long)
                || (time - (Long) v.getTag()) >= 1000) {
            v.setTag(time);
            // The entry comes from the response captured when the button was bound, so a newer
            // response does not change what this tap sends.
            handler.handleStatusCode(live.data.middle.get(0).tag, errCode,
                    live.data.middle.get(0).desc);
        }
    }
}

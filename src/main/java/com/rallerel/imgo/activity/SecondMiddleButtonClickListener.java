/*
 * Passes a tap on the second middle button to handleStatusCode with that entry's tag and the
 * response's errCode, ignoring taps within one second of the last accepted one.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.net.entity.PlayerConcertLive;

class SecondMiddleButtonClickListener implements View.OnClickListener {
    final ConcertLiveResponseHandler handler;
    final PlayerConcertLive live;
    final int errCode;

    SecondMiddleButtonClickListener(ConcertLiveResponseHandler handler,
            PlayerConcertLive live, int errCode) {
        this.handler = handler;
        this.live = live;
        this.errCode = errCode;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        if (v.getTag() == null || !(v.getTag() instanceof Long)
                || (time - (Long) v.getTag()) >= 1000) {
            v.setTag(time);
            // Unlike the first button, an empty desc is passed here; desc is only read for tag
            // 10004, where it becomes the pay dialog's text.
            handler.handleStatusCode(live.data.middle.get(1).tag, errCode, "");
        }
    }
}

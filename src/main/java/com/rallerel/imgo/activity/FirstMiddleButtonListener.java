/*
 * Click listener for the left overlay button that AuthResponseHandler builds from the first
 * data.middle entry. It ignores repeat taps within one second and forwards that entry's tag and
 * desc to dispatchAuthCode.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.net.entity.PlayerConcertLive;

class FirstMiddleButtonListener implements View.OnClickListener {
    
    final AuthResponseHandler handler;
    
    final PlayerConcertLive apiliveinfo;
    
    /**
     * Passed to dispatchAuthCode as fstate, which the error page receives for unmatched tags.
     */
    final int err_code;
    
    FirstMiddleButtonListener(AuthResponseHandler handler, PlayerConcertLive apiliveinfo, int err_code) {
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
            // Example: the last accepted tap was at 5000 ms and a new tap comes at 5600 ms; the
            // gap is 600, which is less than 1000, so the tap is ignored. The tag is not updated,
            // so the window counts from the last accepted tap.
            if (currentTime - time < 1000) {
                return;
            }
        }
        // The timestamp lives in the view's own tag, so the debounce is per button view.
        v.setTag(currentTime);
        // 点击“中间”区域的按钮
        handler.dispatchAuthCode(apiliveinfo.data.middle.get(0).tag, err_code, apiliveinfo.data.middle.get(0).desc);
    }

}

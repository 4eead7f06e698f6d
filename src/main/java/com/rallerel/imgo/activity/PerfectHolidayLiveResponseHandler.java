/*
 * Parses the live detail response into the activity's concertInfo and then shows the bottom bar; a
 * parse failure shows a long toast, and a failed request is only logged with its body.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.PlayerConcertLive;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class PerfectHolidayLiveResponseHandler extends TextHttpResponseHandler {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onSuccess(int statusCode, Header[] headers, String respond) {
        try {
            PlayerConcertLive playerLive = JSON.parseObject(respond, PlayerConcertLive.class);
            // Reading playerLive.data when the parse yields null throws into the catch, so the
            // bottom bar stays as it was.
            activity.concertInfo = playerLive.data;
            if (activity.bottomBar != null) {
                activity.bottomBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.parse_error);
        }
    }

    @Override
    public void onFailure(int arg0, Header[] headers, String arg1, Throwable arg2) {
        Logger.logDebug("LivePerfectHolidayActivity", "getVideoDetail onFailure respond:" + arg1);
    }

    PerfectHolidayLiveResponseHandler(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}

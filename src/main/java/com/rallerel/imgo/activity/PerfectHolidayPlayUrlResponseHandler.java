/*
 * Handles the play-URL response for LivePerfectHolidayActivity: status "ok" starts the player with
 * the returned info, while a null result, another status, a parse failure or a failed request
 * shows a toast and attaches the error view.
 */
package com.rallerel.imgo.activity;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.ConcertPlayUrl;
import com.rallerel.imgo.util.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class PerfectHolidayPlayUrlResponseHandler extends TextHttpResponseHandler {
    final LivePerfectHolidayActivity activity;
    final boolean autoPlay;
    final boolean replay;


    @Override
    public void onSuccess(int statusCode, Header[] headers, String respond) {
        // A null body returns without a toast or error view.
        if (respond != null) {
            try {
                ConcertPlayUrl playUrl = JSON.parseObject(respond, ConcertPlayUrl.class);
                if (playUrl == null || !"ok".equals(playUrl.status)) {
                    ToastUtils.showToast(R.string.error_play);
                    activity.player.addCustomView(activity.errorView);
                } else {
                    // autoPlay and replay come from the constructor's two booleans in that order;
                    // the last argument is always false here.
                    activity.startPlayer(autoPlay, playUrl.info, replay, false);
                }
            } catch (Exception e) {
                // A parse exception is logged and shows the error view.
                e.printStackTrace();
                ToastUtils.showToast(R.string.error_play);
                activity.player.addCustomView(activity.errorView);
            }
        }
    }

    @Override
    public void onFailure(int arg0, Header[] headers, String arg1, Throwable arg2) {
        // Failed requests use the get-data toast instead of the play-error one.
        ToastUtils.showToast(R.string.error_get_data);
        activity.player.addCustomView(activity.errorView);
    }

    PerfectHolidayPlayUrlResponseHandler(LivePerfectHolidayActivity activity, boolean param,
            boolean param2) {
        this.activity = activity;
        autoPlay = param;
        replay = param2;
    }
}

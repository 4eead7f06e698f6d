/*
 * Handles the play-URL request for a live concert: a response with status "ok" starts playback
 * with the returned info, while any other status, a parse failure or a failed request shows a
 * toast and attaches the activity's error view to the player.
 */
package com.rallerel.imgo.activity;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.ConcertPlayUrl;
import com.rallerel.imgo.util.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class ConcertPlayUrlResponseHandler extends TextHttpResponseHandler {
    final LiveConcertActivity activity;
    /**
     * autoPlay and replay are fixed at construction and passed unchanged to startPlayback, whose
     * last argument is always false from this handler.
     */
    final boolean autoPlay;
    final boolean replay;

    ConcertPlayUrlResponseHandler(LiveConcertActivity activity, boolean autoPlay, boolean replay) {
        this.activity = activity;
        this.autoPlay = autoPlay;
        this.replay = replay;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String respond) {
        // A null body returns without any toast or error view.
        if (respond != null) {
            try {
                ConcertPlayUrl playUrl = JSON.parseObject(respond, ConcertPlayUrl.class);
                if (playUrl != null && "ok".equals(playUrl.status)) {
                    activity.startPlayback(autoPlay, playUrl.info, replay, false);
                } else {
                    ToastUtils.showToast(R.string.error_play);
                    activity.player.addCustomView(activity.errorView);
                }
            } catch (Exception e) {
                // A malformed body shows the same error view as a bad status.
                e.printStackTrace();
                ToastUtils.showToast(R.string.error_play);
                activity.player.addCustomView(activity.errorView);
            }
        }
    }

    @Override
    public void onFailure(int arg0, Header[] headers, String arg1, Throwable arg2) {
        ToastUtils.showToast(R.string.error_get_data);
        activity.player.addCustomView(activity.errorView);
    }
}

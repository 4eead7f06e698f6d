/*
 * Parses the live concert detail response and stores its data on LiveConcertActivity, then puts
 * the description into the comment view, loads comments and records a stats event with the live's
 * name.
 */
package com.rallerel.imgo.activity;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.PlayerConcertLive;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class ConcertLiveResponseHandler2 extends TextHttpResponseHandler {
    final LiveConcertActivity activity;

    ConcertLiveResponseHandler2(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String respond) {
        try {
            PlayerConcertLive live = JSON.parseObject(respond, PlayerConcertLive.class);
            activity.detail = live.data;
            activity.commentSendView.setText(activity.detail.desc);
            activity.loadComments(true);
            if(live != null && live.data != null && live.data.name != null){
                StatsEvents.trackLive(activity,live.data.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.parse_error);
        }
    }

    @Override
    public void onFailure(int arg0, Header[] headers, String arg1, Throwable arg2) {
    }
}

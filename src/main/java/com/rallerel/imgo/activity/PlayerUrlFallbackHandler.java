/*
 * Uses a player URL response only to start a P2P video task. The response is cut down to its JSON
 * and parsed as PlayerVideoUrl. On status "ok", its info URL, isothercdn flag and the video id go
 * to the P2P holder. Failed requests, null responses and a destroyed activity are ignored.
 */
package com.rallerel.imgo.activity;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.net.entity.PlayerVideoUrl;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class PlayerUrlFallbackHandler extends TextHttpResponseHandler {
    final VideoPlayerActivity activity;

    PlayerUrlFallbackHandler(VideoPlayerActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String response) {
        if (response != null && !activity.destroyed) {
            String cleanContent = activity.extractJson(response);
            if (!cleanContent.equals(response))
                String.valueOf(response + "\n splited String: " + cleanContent);

            // Parse errors, including a null result or a null status, are caught and printed, so
            // nothing reaches the user.
            try {
                PlayerVideoUrl mUrl = JSON.parseObject(cleanContent, PlayerVideoUrl.class);

                if (mUrl.status.equals("ok")) {
                    String videoUrl = mUrl.info;
                    activity.p2pHolder.startVideoTask(videoUrl, mUrl.isothercdn, String.valueOf(activity.videoId));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

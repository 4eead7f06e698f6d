/*
 * Adapts the free-flow URL lookup result to a FreeUrlCallback. An accepted result is stored in the
 * model's free URL, description URL and icon fields and reported as success; anything else reports
 * failure to the wrapped callback.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.text.TextUtils;

import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;

class ChatPlayerModel$6 implements DownloadHelper.FreeUrlCallBack {
    final ChatPlayerModel model;
    final DownloadHelper.FreeUrlCallback callBack;

    ChatPlayerModel$6(ChatPlayerModel this$0, DownloadHelper.FreeUrlCallback freeUrlCallback) {
        model = this$0;
        callBack = freeUrlCallback;
    }

    @Override
    public void onSuccess(PlayLTVideoRep1 rep) {
        // A result is accepted only if it is non-null, has result "0" and a non-empty URL, and the
        // mobile network is active. On Wi-Fi it is rejected and the model fields stay as they
        // were.
        if (rep != null && "0".equals(rep.getResult()) && !TextUtils.isEmpty(rep.getUrl()) && NetworkUtil.isMobileNetworkActive()) {
            // 移动网络可用，免流 Url
            model.mVideoFreeUrl = rep.getUrl();
            model.mVideoFreeIconUrl = rep.getDescurl();
            model.mVideoFreeIcon = rep.getIcon();
            callBack.onFinish(true, rep.getUrl(), null, null);
        } else {
            // error
            callBack.onFinish(false, null, null, null);
        }
    }

    @Override
    public void onFailed(String errorCode, String message) {
        // error
        callBack.onFinish(false, null, errorCode, message);
    }
}

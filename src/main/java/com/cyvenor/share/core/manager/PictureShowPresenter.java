package com.cyvenor.share.core.manager;

import android.content.Context;
import android.content.Intent;

import com.cyvenor.share.core.ImgoShare;
import com.rallerel.imgo.BaseApplication;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Hands WeChat's answer to a share (what the WeChat entry screen receives) on to the app's share
 * broadcast, channel "wechat", as the Weibo and QQ shares do.
 */
public final class PictureShowPresenter {

    private static final PictureShowPresenter INSTANCE = new PictureShowPresenter();

    private PictureShowPresenter() {
    }

    public static PictureShowPresenter getInstance() {
        return INSTANCE;
    }

    public void handleResp(BaseResp resp) {
        Context context = BaseApplication.getContext();
        if (resp == null || context == null) {
            return;
        }
        int result = resp.errCode == BaseResp.ErrCode.ERR_OK ? ImgoShare.SHARE_RESULT_SUCCESS
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? ImgoShare.SHARE_RESULT_CANCEL
                : ImgoShare.SHARE_RESULT_FAILED;
        Intent broadcast = new Intent(ImgoShare.EXTRA_MGTV_SHARE_ACTION);
        broadcast.putExtra(ImgoShare.EXTRA_MGTV_SHARE_CHANNEL, ImgoShare.SHARE_CHANNEL_WEIXIN);
        broadcast.putExtra(ImgoShare.EXTRA_MGTV_SHARE_RESULT, result);
        context.sendBroadcast(broadcast);
    }
}

package com.cyvenor.share;

import android.content.Context;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;

/**
 * A share callback that hears the result: every event gets the app's default handling, and
 * {@link #callback} then gets the result (1 = shared).
 */
public abstract class MGShareCallBack extends ShareDialogCreator {

    public abstract void callback(int result, String channel, ShareInfo shareInfo);

    @Override
    public void onShareResult(Context context, ShareInfo shareInfo, String channel, int status) {
        super.onShareResult(context, shareInfo, channel, status);
        callback(status, channel, shareInfo);
    }
}

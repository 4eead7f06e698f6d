// Stand-in for the Sina Weibo SDK (sign-in and share), a closed vendor SDK that no registry serves.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean sendRequest(Context context, SendMessageToWeiboRequest request);
}

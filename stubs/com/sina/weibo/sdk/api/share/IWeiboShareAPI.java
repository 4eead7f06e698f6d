// Stand-in for the Sina Weibo SDK (sign-in and share), a closed vendor SDK that no registry serves.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean sendRequest(Context context, SendMessageToWeiboRequest request);

    boolean registerApp();

    /** Hands a Weibo answer carried by the intent to the handler; false when it carries none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}

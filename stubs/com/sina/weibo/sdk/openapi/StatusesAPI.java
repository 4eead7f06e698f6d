// Stand-in for the Sina Weibo SDK (sign-in and share), a closed vendor SDK that no registry serves.
// Posting needs the Weibo service, which is not reachable: an upload fails with a WeiboException.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo service not reachable"));
        }
    }
}

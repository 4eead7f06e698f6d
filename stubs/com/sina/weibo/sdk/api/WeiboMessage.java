// Stand-in for the Sina Weibo SDK (sign-in and share), a closed vendor SDK that no registry serves.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public VideoObject mediaObject;
}

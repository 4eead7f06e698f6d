// Stand-in for the Sina Weibo SDK (sign-in and share), a closed vendor SDK that no registry serves.
// errCode: 0 shared, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}

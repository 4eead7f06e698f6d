// Stand-in for the Umeng share SDK's platform list, a closed vendor SDK that no registry serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}

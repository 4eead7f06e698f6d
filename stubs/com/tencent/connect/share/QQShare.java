// Stand-in for the Tencent QQ open SDK (sign-in and share), a closed vendor SDK that no registry serves.
package com.tencent.connect.share;

public class QQShare {
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
}

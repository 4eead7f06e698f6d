// Stand-in for the Tencent QQ open SDK (sign-in and share), a closed vendor SDK that no registry serves.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
}

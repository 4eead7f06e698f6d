// Stand-in for the Sina Weibo SDK (sign-in and share), a closed vendor SDK that no registry serves.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

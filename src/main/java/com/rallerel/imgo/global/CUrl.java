package com.rallerel.imgo.global;

import com.rallerel.imgo.util.DominUrl;

/**
 * Addresses of the older screens' server calls (hosts as in {@link DominUrl}).
 */
public class CUrl {

    public static final String BASE_URL = DominUrl.SERVER_MOBILE;
    public static final String ORDER_BASE_URL = DominUrl.SERVER_ORDER;
    public static final String FIND_PASSWORD = DominUrl.SERVER_OAUTH + "/user/findpwd";
    public static final String BINDPHONE_URL = DominUrl.SERVER_OAUTH + "/user/bindphone";
    public static final String PAY_WEBURL = DominUrl.SERVER_ORDER + "/pay/android/index.html";

    /** The feedback page of a question type. */
    public static class FeedBack {
        public static String getURL(int type) {
            return BASE_URL + "/mobile/feedback?type=" + type;
        }
    }
}

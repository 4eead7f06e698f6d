/*
 * Static map of pay result codes keyed by a string id; putting the same id again replaces the
 * earlier code.
 */
package com.cyvenor.live.mglive.money;

import java.util.HashMap;
import java.util.Map;

public class WXManager {

    public static final Map<String, Integer> WXPAYRESULTMAPS = new HashMap<>();

    /**
     * 保存微信回调既结果
     */
    public static void putWXResult(String apizanidi, Integer respcode) {
        WXPAYRESULTMAPS.put(apizanidi, respcode);
    }

}

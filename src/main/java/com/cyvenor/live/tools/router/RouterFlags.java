/*
 * Holds int flags for ARouter withFlags; navigateBrowser passes ROUTER_INTENT_BROWSER_FLAG.
 */
package com.cyvenor.live.tools.router;

public class RouterFlags {

    /**
     * 默认的ARouter跳转Scheme Flag
     */
    public static final int ROUTER_INTENT_BROWSER_FLAG = 0x01;


    public static final int ROUTER_INTENT_HUAJIAO = 0x02;


}

/*
 * Defines two integer flags that mark which target a router intent opens.
 */
package com.rallerel.mglive.router;

public class RouterFlags {
    /**
     * 启动mgbrowser的标志位
     */
    public static final int ROUTER_INTENT_BROWSER_FLAG = 1;

    /**
     * 路由到花椒的标志位
     */
    public static final int ROUTER_INTENT_HUAJIAO = 2;
}

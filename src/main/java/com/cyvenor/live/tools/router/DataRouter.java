/*
 * Returns the share implementation class by delegating directly to MgLive.getShare(), adding
 * nothing.
 */
package com.cyvenor.live.tools.router;

import com.cyvenor.live.tools.open.MgLive;

public class DataRouter {

    /*
    Share
     */

    /**
     * 获取分享实现类Class
     *
     * @return share class
     */
    public static Class getShareImp() {
        return MgLive.getShare();
    }
}

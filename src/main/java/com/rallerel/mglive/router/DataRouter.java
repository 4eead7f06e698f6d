/*
 * Exposes the share implementation class that MgLive.getShare returns.
 */
package com.rallerel.mglive.router;

import com.cyvenor.live.tools.open.MgLive;

public class DataRouter {

    public static Class getShareImp() {
        return MgLive.getShare();
    }
}

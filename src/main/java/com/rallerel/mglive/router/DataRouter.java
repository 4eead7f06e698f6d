package com.rallerel.mglive.router;

import com.rallerel.mglive.open.MgLive;

/**
 * Gives the router the share implementation class supplied by MgLive.
 */
public class DataRouter {

    public static Class getShareImp() {
        return MgLive.getShare();
    }
}

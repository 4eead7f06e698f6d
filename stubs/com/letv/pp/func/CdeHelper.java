// Stand-in for the LeCloud CDE SDK's CdeHelper (com.letv.pp.func, not served): the SDK's local CDE
// service (a native P2P proxy, not shipped) does not run: it has no port and no version; its context
// is the application's.
package com.letv.pp.func;

import android.content.Context;

public class CdeHelper {

    private static final CdeHelper INSTANCE = new CdeHelper();

    public static CdeHelper getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public long getServicePort() {
        return 0;
    }

    public String getServiceVersion() {
        return null;
    }
}

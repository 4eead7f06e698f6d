// Stand-in for the Ixtavio ad SDK's common business helper, known only by its shrunk name
// (com.ixtavio.cmn.biz.ext.b, not served): the host app's key for the SDK's third-party setup, here
// its package name.
package com.ixtavio.cmn.biz.ext;

import android.content.Context;

public class b {
    public static String a(Context context) {
        return context.getPackageName();
    }
}

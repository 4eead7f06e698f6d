// Stand-in for the Ixtavio ad SDK's third-party setup, known only by its shrunk name
// (com.ixtavio.cmn.third.e.a, not served): it keeps the context and the host's key; the third-party
// services it starts are not rebuilt.
package com.ixtavio.cmn.third.e;

import android.content.Context;

public class a {
    private static Context context;
    private static String key;

    public static void a(Context ctx, String hostKey) {
        context = ctx.getApplicationContext();
        key = hostKey;
    }

    public static void a() {
    }
}

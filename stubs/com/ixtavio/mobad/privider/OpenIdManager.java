// Stand-in for the Ixtavio ad SDK's OpenIdManager (com.ixtavio.mobad.privider, not served), known by
// shrunk member names: the device's open ids that MobAdGlobalProvider answers. The SDK's id service
// is not rebuilt: the answer has the asked columns and no row.
package com.ixtavio.mobad.privider;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

public class OpenIdManager {
    private static final OpenIdManager INSTANCE = new OpenIdManager();

    public static OpenIdManager a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public Cursor a(String[] projection) {
        return new MatrixCursor(projection != null ? projection : new String[] { "openId" });
    }
}

// Stand-in for the MSA (MIIT) device-identifier SDK, a closed vendor SDK that no registry serves.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx;
    }
}

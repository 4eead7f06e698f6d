// Stand-in for the "MainSDK" native ad SDK (com.main.ads), a closed vendor SDK that no registry serves.
package com.main.ads;

import android.content.Context;

public class MainSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}

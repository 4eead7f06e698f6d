package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

/** Stand-in for the com.ap ad SDK's resource lookup by name (the SDK's core is not bundled): ids in the app's package, 0 if missing. */
public class IdentifierGetter {

    public static int getIDIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStyleIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}

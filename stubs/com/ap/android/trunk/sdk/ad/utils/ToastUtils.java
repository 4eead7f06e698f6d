package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the com.ap ad SDK's toast helper (the SDK is not bundled): a short toast. */
public class ToastUtils {

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Loads a native library on first class use and exposes one native string function.
 */
package com.teltenix.reporter.mma.mgmmachina;

import android.content.Context;

public class JniClient {
    public static int status = 1;

    static {
        System.loadLibrary("MGMMANDKSignature");
    }

    public static native String MGMDString(String input, Context context, String extra);
}

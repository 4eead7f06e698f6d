/*
 * Loads the root-checker native library during class initialization, records success in a static
 * flag that wasNativeLibraryLoaded reports, and declares two native methods that rely on that
 * library being linked.
 */
package com.rallerel.imgo.rootbeer;

import com.rallerel.imgo.rootbeer.util.RootBeerLog;

public class RootBeerNative {
    private static boolean libraryLoaded = false;

    public RootBeerNative() {
        super();
    }

    public boolean wasNativeLibraryLoaded() {
        return RootBeerNative.libraryLoaded;
    }

    public native int checkForRoot(Object[] paths);

    public native int setLogDebugMessages(boolean enabled);

    static  {
        RootBeerNative.libraryLoaded = false;
        try {
            System.loadLibrary("root-checker");
            // Reached only if loading succeeded; an UnsatisfiedLinkError is logged instead,
            // leaving the flag false.
            RootBeerNative.libraryLoaded = true;
        }
        catch(UnsatisfiedLinkError e) {
            RootBeerLog.e(e);
        }
    }
}

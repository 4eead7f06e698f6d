// Stand-in for the landing-page SDK's helper (com.dranemex.p), an ad service that no registry serves: release()
// frees what a landing page held; the stand-in holds nothing.
package com.dranemex.p;

public final class LandingUtils {
    private LandingUtils() {
    }

    public static void release() {
    }
}

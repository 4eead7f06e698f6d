// Stand-in for the AdsMogo ad SDK, a closed vendor SDK that no registry serves.
package com.adsmogo.util;

public class L {
    public static boolean debug;
}

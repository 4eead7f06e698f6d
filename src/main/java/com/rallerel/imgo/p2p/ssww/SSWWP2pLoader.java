/*
 * Both methods return true without using their path or loading anything.
 */
package com.rallerel.imgo.p2p.ssww;

public class SSWWP2pLoader {

    public static boolean loadLibrary(String defaultPath) {
        return true;
    }
    
    public static boolean load(String path) throws java.lang.UnsatisfiedLinkError {
        return true;
    }
}

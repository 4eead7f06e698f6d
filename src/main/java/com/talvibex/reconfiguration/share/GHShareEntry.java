/*
 * Keeps, in one process-wide singleton, the share implementation class; init registers it, and the
 * package-private getter returns it, or null before registration.
 */
package com.talvibex.reconfiguration.share;

public class GHShareEntry {
    private static Class<? extends IShare> sShareClz;

    private GHShareEntry() {

    }

    public static GHShareEntry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Class<? extends IShare> clz) {
        this.sShareClz = clz;
    }

    Class<? extends IShare> getShare() {
        return this.sShareClz;
    }

    private static class SingletonHolder {
        private static final GHShareEntry INSTANCE = new GHShareEntry();
    }
}

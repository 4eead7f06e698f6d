/*
 * Exposes fixed SDK version identifiers through static getters, with a nested holder for the
 * interface version; the outer class cannot be instantiated.
 */
package com.talvibex.reconfiguration.constant;

/**
 * 游戏sdk版本常量
 */
public final class GameSDKVersion {

    /** 版本code */
    private static final int VERSION_CODE = 104033;

    /** 版本name */
    private static final String VERSION_NAME = "1.4.3.3";

    /**
     * Throws on every call, including a reflective one, so the class can only be used as a static
     * holder.
     */
    private GameSDKVersion() {
        throw new AssertionError();
    }

    /**
     * The name and code live in private fields, so callers can read them only through these
     * getters.
     */
    public static String getSDKVersionName() {
        return VERSION_NAME;
    }

    public static int getSDKVersionCode() {
        return VERSION_CODE;
    }

    /** 内层接口版本区分 */
    public static class InterfaceVersion {

        /** 接口版本 */
        private static final int INTERFACE_VERSION = 10105;

        /** 调试接口版本 */
        private static final int DEBUG_INTERFACE_VERSION = 0;


        /**
         * Returns only the release interface version held in the nested class.
         */
        public static int getInterfaceVersion() {
            return INTERFACE_VERSION;
        }

    }

}

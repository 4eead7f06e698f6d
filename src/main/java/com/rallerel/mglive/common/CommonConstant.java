/*
 * Package-name constants; the running package is compared with MGLIVE_PACKAGE_NAME to switch on
 * mglive-only behaviour.
 */
package com.rallerel.mglive.common;

/**
 * @description 描述：程序通用常量
 *
 */

public class CommonConstant {
    public static final String MGTV_PACKAGE_NAME = "com.rallerel.imgo.activity";

    public static final String MGLIVE_PACKAGE_NAME = "com.rallerel.mglive";
}

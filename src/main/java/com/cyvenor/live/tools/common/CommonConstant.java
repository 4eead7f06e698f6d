/*
 * Holds two package-name constants used to compare against the running app.
 */
package com.cyvenor.live.tools.common;

public class CommonConstant {
  public final static String MGLIVE_PACKAGE_NAME = "com.cyvenor.live.play";
  public final static String MGTV_PACKAGE_NAME = "com.rallerel.imgo.activity";
}

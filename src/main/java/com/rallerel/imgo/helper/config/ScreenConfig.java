package com.rallerel.imgo.helper.config;

import com.rallerel.imgo.util.AppInfoUtil;

/**
 * The device's screen class: whether it is a tablet.
 */
public class ScreenConfig {
    public static boolean isTablet = AppInfoUtil.isTablet();
}

package com.veldaro.sdk.ad.reflect;

import android.view.ViewGroup;

/**
 * Stand-in for the veldaro ad SDK's layout helper (the SDK is not bundled): fits an ad's size to
 * its container's width, keeping the ad's aspect ratio.
 */
public class LayoutUtils {

    public static void fitToContainer(ViewGroup container, ViewGroup.LayoutParams params) {
        int width = container.getWidth();
        if (params.width > 0 && params.height > 0 && width > 0) {
            params.height = (int) ((long) params.height * width / params.width);
            params.width = width;
        }
    }
}

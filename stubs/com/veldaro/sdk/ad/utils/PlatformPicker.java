package com.veldaro.sdk.ad.utils;

import java.util.Random;

/**
 * Stand-in for the veldaro ad SDK's platform picker (the SDK is not bundled): picks one of the
 * loaded platforms at random, in proportion to the weights (the first one when no weight is
 * above 0); null when there is none.
 */
public class PlatformPicker {

    private static final Random random = new Random();

    public static String pick(PlatformInfo[] platforms) {
        if (platforms == null || platforms.length == 0) {
            return null;
        }
        int total = 0;
        for (PlatformInfo p : platforms) {
            total += Math.max(0, p.weight);
        }
        if (total == 0) {
            return platforms[0].name;
        }
        int r = random.nextInt(total);
        for (PlatformInfo p : platforms) {
            r -= Math.max(0, p.weight);
            if (r < 0) {
                return p.name;
            }
        }
        return platforms[platforms.length - 1].name;
    }
}

package com.veldaro.sdk.ad.utils;

/** Stand-in for the veldaro ad SDK's loaded-platform entry (the SDK is not bundled): a network's name and weight. */
public class PlatformInfo {
    public final String name;
    public final int weight;

    public PlatformInfo(String name, int weight) {
        this.name = name;
        this.weight = weight;
    }
}

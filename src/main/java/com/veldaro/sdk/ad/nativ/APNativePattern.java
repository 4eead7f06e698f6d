/*
 * Chooses between getExposureView rendering (TEMPLATE) and registerViewForInteraction rendering
 * (RAW).
 */
package com.veldaro.sdk.ad.nativ;

public enum APNativePattern {
    TEMPLATE,
    RAW
}

package com.teltenix.ads.api;

/**
 * Why a host did not show an ad that it fetched; the ad's error tracking url carries it.
 */
public enum ExposeErrorType {
    /** The seat is taken by the channel's huge (full-width) ad. */
    EXPOSE_ERROR_HUGE_SEAT
}

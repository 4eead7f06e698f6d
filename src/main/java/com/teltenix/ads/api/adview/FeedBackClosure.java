package com.teltenix.ads.api.adview;

/**
 * The huge-screen part of a boot ad: the ad that goes on from the splash into the first channel
 * page, which the boot ad's info hands on.
 */
public class FeedBackClosure {
}

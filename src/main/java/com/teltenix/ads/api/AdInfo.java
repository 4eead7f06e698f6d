package com.teltenix.ads.api;

/**
 * The ad that a request fetched, as callback-style listeners receive it with onAdArrived; it is
 * the ad's widget info (AdWidgetInfoImp).
 */
public interface AdInfo {
}

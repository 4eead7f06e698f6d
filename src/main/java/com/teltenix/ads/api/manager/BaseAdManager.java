package com.teltenix.ads.api.manager;

/**
 * The base of the managers that run the ads of one kind of play (on demand, live, offline).
 */
public abstract class BaseAdManager {
}

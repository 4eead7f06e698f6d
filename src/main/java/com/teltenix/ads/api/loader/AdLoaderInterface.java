package com.teltenix.ads.api.loader;

/**
 * The handle of an ad as its widget info hands it on to the host.
 */
public interface AdLoaderInterface extends AdConfig {
}

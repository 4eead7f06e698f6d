package com.cyvenor.noah.network;

/**
 * The short-video API callback under the name the user, follow and comment pages use.
 */
public abstract class NetCallback<T> extends NetworkCallback<T> {
}

package com.cyvenor.noah.network;

/**
 * The short-video API callback under the name the follow and user pages use.
 */
public abstract class ResultCallback<T> extends NetCallback<T> {
}

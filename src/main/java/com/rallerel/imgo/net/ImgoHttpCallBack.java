package com.rallerel.imgo.net;

/**
 * The app's HTTP callback under its older name: all of its work (error reporting, error types)
 * is done by {@link com.cyvenor.net.ImgoHttpCallBack}.
 */
public abstract class ImgoHttpCallBack<T> extends com.cyvenor.net.ImgoHttpCallBack<T> {
}

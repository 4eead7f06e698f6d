/*
 * Pairs a callback with its response parser; both fields are fixed once constructed.
 */
package com.cyvenor.live.tools.network;

public class ResponseCallback {

    final Callback mRealCallback;

    final IParser mParser;

    ResponseCallback(Callback callback, IParser parser) {
        this.mRealCallback = callback;
        this.mParser = parser;
    }
}

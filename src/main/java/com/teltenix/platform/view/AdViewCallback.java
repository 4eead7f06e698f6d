package com.teltenix.platform.view;

/**
 * The life of an ad view as its holder drives it: made ready again, or destroyed.
 */
public interface AdViewCallback<T> {

    void reset();

    void destory();
}

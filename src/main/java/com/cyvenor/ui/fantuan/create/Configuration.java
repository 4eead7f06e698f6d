package com.cyvenor.ui.fantuan.create;

/**
 * Limits of the fan-group publish page.
 */
public final class Configuration {

    /** The longest post title; the page warns when it is reached. The code gives no value: 30 is a guess. */
    public static final int FANTUAN_MAX_FEED_TITLE_SIZE = 30;

    private Configuration() {
    }
}

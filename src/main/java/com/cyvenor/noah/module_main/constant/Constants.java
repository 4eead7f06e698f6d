package com.cyvenor.noah.module_main.constant;

/**
 * Payloads of the search result messages: whether the list was loaded anew or a page was added.
 */
public final class Constants {
    public static final int REFRESH = 0;
    public static final int LOAD_MORE = 1;

    private Constants() {
    }
}

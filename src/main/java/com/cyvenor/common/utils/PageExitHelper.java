package com.cyvenor.common.utils;

/**
 * The hook that full-screen pages (web pages, the branching-video player) call as they close.
 * Nothing in the app keeps state per open page, so there is nothing to release yet.
 */
public final class PageExitHelper {

    private PageExitHelper() {
    }

    public static void onPageExit() {
    }
}

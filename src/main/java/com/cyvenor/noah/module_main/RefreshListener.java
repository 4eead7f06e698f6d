package com.cyvenor.noah.module_main;

/**
 * Asked to load the page again.
 */
public interface RefreshListener {
    void onRefresh();
}

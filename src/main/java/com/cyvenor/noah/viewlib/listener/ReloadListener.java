package com.cyvenor.noah.viewlib.listener;

/**
 * Asked to load the page again after it failed.
 */
public interface ReloadListener {
    void onReload();
}

package com.rallerel.player.sdk.listener;

/**
 * What the on-demand player tells its embedding app of the front ad: it started, how far it is,
 * and a tapped ad's schema.
 */
public interface VodPlayerListener {
    void onAdStart();

    void onAdProgress(int progress);

    void onAdSchema(String schema);
}

package com.rallerel.player.core;

/**
 * A player core that PlayerManager hands out. A web core is a WebView: it loads the page it is
 * given, and releaseCore hands it back to the manager for the next view (hot start).
 */
public interface PlayerCore {
    void loadUrl(String url);

    void releaseCore();
}

/*
 * Single-method callback that a view uses to ask its host to hide the skip-ad notice.
 */
package com.rallerel.player.layout.callback;

public interface SkipAdNotifyCallback {
    void hideSkipAdNotify();
}

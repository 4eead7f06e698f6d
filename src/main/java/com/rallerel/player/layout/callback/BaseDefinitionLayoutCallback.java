/*
 * Lets a definition layout ask its host to hide the controller, or to show it with an int
 * argument.
 */
package com.rallerel.player.layout.callback;

public interface BaseDefinitionLayoutCallback {
    void hideController();

    void showController(int when);
}

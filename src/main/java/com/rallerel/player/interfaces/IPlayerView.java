/*
 * Defines a single hook for showing an error view from an error code, a state text and a button
 * label.
 */
package com.rallerel.player.interfaces;

public interface IPlayerView {

    void loadErrorView(int errorCode, String stateText, String btnText);

}

package com.rallerel.common.controller;

/**
 * Told when the panel has shown.
 */
public interface ControlPanelMarker {
	void onShowed();

}

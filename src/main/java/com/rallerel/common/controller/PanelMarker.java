package com.rallerel.common.controller;

/**
 * Told when the panel has hidden.
 */
public interface PanelMarker {
	void onHided();
}

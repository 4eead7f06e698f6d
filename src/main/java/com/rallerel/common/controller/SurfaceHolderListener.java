/*
 * Callback with no arguments, told when the player's surface is created, changed or destroyed.
 */
package com.rallerel.common.controller;

public interface SurfaceHolderListener {

	void surfaceChanged();

	void surfaceCreated();

	void surfaceDestroyed();
}

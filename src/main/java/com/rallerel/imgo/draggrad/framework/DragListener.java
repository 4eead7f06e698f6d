/*
 * Callbacks from a drag grid for a swap between two positions and for a selected item.
 */
package com.rallerel.imgo.draggrad.framework;

public interface DragListener {
	void onItemSwapped(int fromPosition, int toPosition);

	void onItemSelected(int position);
}

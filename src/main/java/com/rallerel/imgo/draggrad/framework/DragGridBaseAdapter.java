package com.rallerel.imgo.draggrad.framework;

/**
 * Adapter contract for a drag-to-reorder grid: move an item between positions and hide the one
 * being dragged.
 */
public interface DragGridBaseAdapter {
	/**
	 * @param oldPosition
	 * @param newPosition
	 *            重新拍顺序
	 */
	public void reorderItems(int oldPosition, int newPosition);
	
	/**
	 * @param hidePosition
	 * 隐藏item
	 */
	public void setHideItem(int hidePosition);
}

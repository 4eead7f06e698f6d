/*
 * Scrolls the drag grid while the finger sits past an edge band. Each tick scrolls 20 px over 10
 * ms, and the runnable reposts itself to keep scrolling.
 */
package com.rallerel.imgo.draggrad.framework;

class AutoScrollRunnable implements Runnable {

    final DragGridView gridView;
    
    AutoScrollRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }
    
    @Override
    public void run() {
        // Reaching either end removes any pending repost, though the edge checks below can post it
        // again.
        if (gridView.getFirstVisiblePosition() == 0 || gridView.getLastVisiblePosition() == gridView.getCount() - 1) {
            gridView.dragHandler.removeCallbacks(gridView.scrollRunnable);
        }
        int speed = 0;
        // For example, moveY above scrollDownEdge gives speed 20 and the grid moves down.
        if (gridView.moveY > gridView.scrollDownEdge) {
            speed = 20;
            gridView.dragHandler.postDelayed(gridView.scrollRunnable, 10);
        } else if (gridView.moveY < gridView.scrollUpEdge) {
            speed = -20;
            gridView.dragHandler.postDelayed(gridView.scrollRunnable, 10);
        } else {
            speed = 0;
            gridView.dragHandler.removeCallbacks(gridView.scrollRunnable);
        }
        
        // Inside the band, speed stays 0, so this call scrolls nothing.
        gridView.smoothScrollBy(speed, 10);
    }
}

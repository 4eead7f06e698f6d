/*
 * Reorders the grid once the new layout is ready, animating from the old drag position to the new
 * one.
 */
package com.rallerel.imgo.draggrad.framework;

import android.view.ViewTreeObserver;

class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final DragGridView gridView;
    final ViewTreeObserver observer;
    final int position;
    
    ReorderPreDrawListener(DragGridView dragGripView, ViewTreeObserver observer, int position) {
        this.gridView = dragGripView;
        this.observer = observer;
        this.position = position;
    }
    
    @Override
    public boolean onPreDraw() {
        // Removing itself first makes it run only once, and returning true lets the frame draw.
        observer.removeOnPreDrawListener(this);
        gridView.animateReorder(gridView.dragPosition, position);
        // This update comes after animateReorder, which still needs the old position.
        gridView.dragPosition = position;
        return true;
    }
}

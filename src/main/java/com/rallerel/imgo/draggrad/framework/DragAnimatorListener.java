/*
 * Blocks item swaps in the grid while a reorder animation runs and lets them resume when it ends.
 */
package com.rallerel.imgo.draggrad.framework;

class DragAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final DragGridView gridView;
    
    DragAnimatorListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Runs when the animation ends, even on a cancel.
        gridView.swapEnabled = true;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        gridView.swapEnabled = false;
    }
    
}

package com.rallerel.imgo.draggrad.framework;

class DragAnimatorListener extends com.b.a.c {

    final DragGridView gridView;
    
    DragAnimatorListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void a(com.b.a.a animation) {
        // Swaps are allowed again after the animation ends; they stay off while it runs.
        gridView.swapEnabled = true;
    }

    @Override
    public void c(com.b.a.a animation) {
        gridView.swapEnabled = false;
    }
    
}

/*
 * Starts a drag once the long press fires. It vibrates, hides the pressed cell and draws its
 * bitmap at the press point instead.
 */
package com.rallerel.imgo.draggrad.framework;

import android.view.View;

import com.rallerel.imgo.adapter.ChannelManageAdapter;

class LongPressDragRunnable implements Runnable {

    final DragGridView gridView;
    
    LongPressDragRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }
    
    @Override
    public void run() {
        // Cells below lockedCount start a drag only when the grid is already in edit mode.
        if (gridView.isEditMode || gridView.dragPosition >= gridView.lockedCount) {
            
            // Only a ChannelManageAdapter switches the grid into edit mode here.
            if (gridView.dragAdapter instanceof ChannelManageAdapter) {
                ((ChannelManageAdapter)gridView.dragAdapter).setEditing(true);
                gridView.isEditMode = true;
            }
            
            gridView.isDragging = true;
            gridView.vibrator.vibrate(50);
            gridView.dragView.setVisibility(View.INVISIBLE);
            gridView.showDragImage(gridView.dragBitmap, gridView.downX, gridView.downY);
        }
    }
}

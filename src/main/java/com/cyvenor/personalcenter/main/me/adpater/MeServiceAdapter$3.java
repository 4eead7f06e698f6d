package com.cyvenor.personalcenter.main.me.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Runnable that MeServiceAdapter.adjustParentHeight posts to an item view, so it runs after that
 * view has been measured. It then resizes the grid's parent to fit every row of items.
 */
class MeServiceAdapter$3 implements Runnable {
    final MeServiceAdapter adapter;
    final View itemView;
    final ViewGroup parent;

    MeServiceAdapter$3(MeServiceAdapter adapter, View itemView, ViewGroup parent) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.parent = parent;
    }

    // Parent height: number of grid rows plus 1.3 extra item heights
    @Override
    public void run() {
        // Ceiling division: 7 items in 3 columns give 2 full rows plus 1 partial, so 3 rows; 6
        // items give exactly 2; 0 items give 0.
        int rows = adapter.getCount() % adapter.getColumnCount() == 0 ? adapter.getCount() / adapter.getColumnCount() : adapter.getCount() / adapter.getColumnCount() + 1;
        // With 3 rows and items 100 px tall the parent becomes (3 + 1.3) × 100 = 430 px.
        int height = (int) ((rows + 1.3f) * itemView.getMeasuredHeight());
        // The parent's layout params must be LinearLayout.LayoutParams, otherwise this cast
        // throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
        // Params are reassigned only on a change, so repeated posts with the same height request
        // no new layout.
        if (params.height != height) {
            params.height = height;
            parent.setLayoutParams(params);
        }
    }
}

/*
 * A LinearLayoutManager subclass whose three constructors pass their arguments straight to the
 * parent, and whose onMeasure override only calls the parent, so it measures and lays out exactly
 * as LinearLayoutManager does.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MgmiLinearLayoutManager extends LinearLayoutManager {
    public MgmiLinearLayoutManager(Context context) {
        super(context);
    }

    public MgmiLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MgmiLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only delegates, so every width and height spec is measured by the parent class's logic.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}

/*
 * A list view that keeps a label and can have its touch scrolling switched off. toString returns
 * the label, so log output that prints the view shows that label instead of the default object
 * text. When switched off, onTouchEvent returns false without calling the parent class, so drags
 * do not scroll the list.
 */
package com.rallerel.player.control.view.nested;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rallerel.player.widget.PlayerNestRecyclerView;

public class NestedRecyclerView extends PlayerNestRecyclerView {

    private static final String TAG = "NestedRecyclerView";

    private String mName = TAG;
    /**
     * Starts true; a parent can turn it off for the rest of a gesture and must turn it back on
     * itself.
     */
    private boolean canScrollVertically = true;

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A false return reports the event as unhandled, so the list neither scrolls nor keeps the
        // gesture.
        if (canScrollVertically) {
            return super.onTouchEvent(e);
        } else
            return false;
    }
}

package com.cyvenor.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MGRecyclerView nested in another scrolling parent, which asks it whether it can still scroll
 * up before taking over the gesture.
 */
public class NestRecyclerView extends MGRecyclerView {

    public NestRecyclerView(Context context) {
        super(context);
    }

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether the list can scroll further towards its start. */
    public boolean canScrollUp() {
        return canScrollVertically(-1);
    }
}

package com.talvibex.reconfiguration.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The game hall's paged list (a {@link MGRecyclerView}), as its layouts name it.
 */
public class SuperRecyclerView extends MGRecyclerView {

    public SuperRecyclerView(Context context) {
        super(context);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

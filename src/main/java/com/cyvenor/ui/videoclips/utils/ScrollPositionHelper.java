package com.cyvenor.ui.videoclips.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Finds the row of a vertical list that stands at the list's middle.
 */
public class ScrollPositionHelper {
    private static final ScrollPositionHelper INSTANCE = new ScrollPositionHelper();

    public static ScrollPositionHelper getInstance() {
        return INSTANCE;
    }

    /** The adapter position of the shown row nearest the list's middle, or -1 when none shows. */
    public int findCenterPosition(RecyclerView recyclerView) {
        int center = recyclerView.getHeight() / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && distance < bestDistance) {
                bestDistance = distance;
                best = position;
            }
        }
        return best;
    }
}

/*
 * Static utilities for a RecyclerView that do nothing when given a null view: swapping it with an
 * empty-state view, disabling nested scrolling and turning off change animations.
 */
package com.ixvonor.gamecenter.ui.components.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.List;

/**
 * <p/>
 * Recyclerview助手
 * <p/>
 */

public class RecyclerViewHelper {

    public static void showEmpty(RecyclerView recyclerView, View emptyView, List list) {
        if (recyclerView != null && emptyView != null) {
            // A null list counts as empty, the same as a list with no items, so the RecyclerView
            // is hidden and the empty view shown.
            if (list == null || list.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void nestScrolling(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public static void removeSimpleAnimator(RecyclerView recyclerView) {
        // The cast requires the installed animator to be a SimpleItemAnimator. Any other animator
        // type throws ClassCastException here.
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }
}

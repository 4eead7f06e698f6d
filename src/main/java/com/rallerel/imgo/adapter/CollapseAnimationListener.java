/*
 * Finishes a CommentAdapter2 action-bar animation: when it ends, sets the layout to the visibility
 * it was given and then refreshes the list.
 */
package com.rallerel.imgo.adapter;

import android.widget.LinearLayout;

import com.rallerel.imgo.util.AnimationEndListener;

class CollapseAnimationListener extends AnimationEndListener {
    final CommentAdapter2 adapter;
    final LinearLayout layout;
    final int visibility;

    CollapseAnimationListener(CommentAdapter2 adapter, LinearLayout layout, int visibility) {

        this.adapter = adapter;
        this.layout = layout;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        layout.setVisibility(visibility);
        // The refresh makes the list rebind every row against the adapter's current
        // expandedPosition.
        adapter.notifyDataSetChanged();
    }

}

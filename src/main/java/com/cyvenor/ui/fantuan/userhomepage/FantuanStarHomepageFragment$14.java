/*
 * Click listener for the sort control that keeps no state and passes each click to
 * handleSortClick.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

class FantuanStarHomepageFragment$14 implements View.OnClickListener {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$14(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.handleSortClick();
    }
}

/*
 * Click listener that hands the click to the owning FantuanStarHomeFragment's handleSortClick, so
 * all sort handling stays in the fragment.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanStarHomeFragment$14 implements View.OnClickListener {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$14(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.handleSortClick();
    }
}

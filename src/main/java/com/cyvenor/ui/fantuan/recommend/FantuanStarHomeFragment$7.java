/*
 * Click listener that calls doDabangForStar(true) on the owning FantuanStarHomeFragment and does
 * nothing else.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanStarHomeFragment$7 implements View.OnClickListener {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$7(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.doDabangForStar(true);
    }
}

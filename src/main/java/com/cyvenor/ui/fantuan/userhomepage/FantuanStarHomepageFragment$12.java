/*
 * Click listener with no state beyond its fragment reference, passing every click to
 * doDabangForStar(true).
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

class FantuanStarHomepageFragment$12 implements View.OnClickListener {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$12(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.doDabangForStar(true);
    }
}

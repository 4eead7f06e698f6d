/*
 * Title bar back listener for StarSpreadActivity that treats a back click like the system back
 * button by calling onBackPressed.
 */
package com.ixvonor.gamecenter.ui.star.activity;

import android.view.View;

import com.ixvonor.gamecenter.ui.components.MangoGamesTitleBar;

class StarSpreadActivity$1 implements MangoGamesTitleBar.OnBackClickListener {
    final StarSpreadActivity activity;

    StarSpreadActivity$1(StarSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        this.activity.onBackPressed();
    }
}

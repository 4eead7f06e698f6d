/*
 * Forwards each ViewPager page selection to the dialog's mStlColorIndicator after the default
 * handling, so the indicator stays on the same page as the pager.
 */
package com.rallerel.player.barrage.ui;

import android.support.v4.view.ViewPager;

class BarrageInputDialog$8 extends ViewPager.SimpleOnPageChangeListener {
    final BarrageInputDialog this$0;

    BarrageInputDialog$8(BarrageInputDialog this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        this.this$0.mStlColorIndicator.onPageSelected(position);
    }
}

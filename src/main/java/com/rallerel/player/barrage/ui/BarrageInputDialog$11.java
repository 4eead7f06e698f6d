/*
 * Keeps the role tab indicator in step with the role pager by passing each newly selected page
 * index to mStlRoleIndicator.
 */
package com.rallerel.player.barrage.ui;

import android.support.v4.view.ViewPager;

class BarrageInputDialog$11 extends ViewPager.SimpleOnPageChangeListener {
   // $FF: synthetic field
   final BarrageInputDialog barrageDialog;

   BarrageInputDialog$11(BarrageInputDialog dialog) {
      this.barrageDialog = dialog;
   }

   @Override
   public void onPageSelected(int position) {
      super.onPageSelected(position);
      this.barrageDialog.mStlRoleIndicator.onPageSelected(position);
   }
}

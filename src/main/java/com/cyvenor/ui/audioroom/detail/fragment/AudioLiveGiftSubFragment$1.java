/*
 * Page listener for the sub-fragment's pager that moves the indicator highlight to the selected
 * page and ignores scroll events.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.support.v4.view.ViewPager;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class AudioLiveGiftSubFragment$1 implements ViewPager.OnPageChangeListener {
   final AudioLiveGiftSubFragment outer;

   AudioLiveGiftSubFragment$1(AudioLiveGiftSubFragment fragment) {
      this.outer = fragment;
   }

   @Override
   @WithTryCatchRuntime
   public void onPageSelected(int i) {
      // The index is passed straight through; the highlight step does nothing when it is not below
      // the number of indicators.
      this.outer.refreshCurrentCursor(i);
   }

   @Override
   public void onPageScrolled(int i, float v, int i1) {
   }

   @Override
   public void onPageScrollStateChanged(int i) {
   }
}

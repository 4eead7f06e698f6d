/*
 * Listener for the portrait gift pager that keeps the fragment in step with the selected page. On
 * each selection it refreshes the portrait tab strip, stores the position on the fragment, swaps
 * the big currency icon, reports the switch and then refreshes the balance text. Page 0 gets the
 * credit icon and any other page gets the coin icon, and each branch sends its own report code.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.support.v4.view.ViewPager;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;

class AudioLiveGiftFragment$1 implements ViewPager.OnPageChangeListener {
   final AudioLiveGiftFragment fragment;

   AudioLiveGiftFragment$1(AudioLiveGiftFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      // The portrait tab factory may be missing, so the tabs are refreshed only when it exists.
      if(this.fragment.portraitTabFactory != null) {
         this.fragment.portraitTabFactory.refreshTab(position);
      }

      // The position is stored before the icon choice and refreshBalanceText so both read the new
      // page; for example, selecting page 1 stores 1 and takes the coin branch.
      this.fragment.mCurrentPosition = position;
      if(this.fragment.mCurrentPosition == 0) {
         this.fragment.mBigCoin.setImageResource(R.drawable.liveroom_credit_big);
         // With no live source, empty strings are passed for both ids so that null is never
         // dereferenced.
         AudioLiveReporter.reportNormal(this.fragment.liveSource == null?"":this.fragment.liveSource.cameraId, this.fragment.liveSource == null?"":this.fragment.liveSource.activityId, "24");
      } else {
         this.fragment.mBigCoin.setImageResource(R.drawable.liveroom_coin_big);
         AudioLiveReporter.reportNormal(this.fragment.liveSource == null?"":this.fragment.liveSource.cameraId, this.fragment.liveSource == null?"":this.fragment.liveSource.activityId, "25");
      }

      this.fragment.refreshBalanceText();
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }
}

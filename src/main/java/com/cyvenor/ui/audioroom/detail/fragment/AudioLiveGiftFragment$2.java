/*
 * Landscape version of the gift pager listener, with the same steps as the portrait one: store the
 * selected position, swap the big icon, report, and refresh the balance text. Only the order
 * differs, because here the landscape tab strip is refreshed last, after the balance text has been
 * updated.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.support.v4.view.ViewPager;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;

class AudioLiveGiftFragment$2 implements ViewPager.OnPageChangeListener {
   final AudioLiveGiftFragment fragment;

   AudioLiveGiftFragment$2(AudioLiveGiftFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      this.fragment.mCurrentPosition = position;
      // The position was just stored, so this test reads the selected page: 0 shows the credit
      // icon and any other index shows the coin icon.
      if(this.fragment.mCurrentPosition == 0) {
         this.fragment.mBigCoin.setImageResource(R.drawable.liveroom_credit_big);
         AudioLiveReporter.reportNormal(this.fragment.liveSource == null?"":this.fragment.liveSource.cameraId, this.fragment.liveSource == null?"":this.fragment.liveSource.activityId, "24");
      } else {
         this.fragment.mBigCoin.setImageResource(R.drawable.liveroom_coin_big);
         AudioLiveReporter.reportNormal(this.fragment.liveSource == null?"":this.fragment.liveSource.cameraId, this.fragment.liveSource == null?"":this.fragment.liveSource.activityId, "25");
      }

      this.fragment.refreshBalanceText();
      // The landscape tab factory may be missing, so its tabs are refreshed only when it exists.
      if(this.fragment.landScapeTabFactory != null) {
         this.fragment.landScapeTabFactory.refreshTab(position);
      }

   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }
}

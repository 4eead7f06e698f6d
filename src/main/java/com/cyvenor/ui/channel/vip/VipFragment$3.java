/*
 * Keeps the VIP fragment in step with the selected page. On selection it records the index so
 * later list rebuilds keep it, enlarges that tab's title, and makes the header background
 * transparent for full-screen web pages and opaque otherwise. Scroll callbacks are ignored.
 */
package com.cyvenor.ui.channel.vip;

import android.support.v4.view.ViewPager;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.common.adapter.VipAdapter;

class VipFragment$3 implements ViewPager.OnPageChangeListener {
   final VipFragment fragment;

   VipFragment$3(VipFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   @WithTryCatchRuntime
   public void onPageSelected(int position) {
      fragment.currentIndex = position;
      if(fragment.tabProvider != null) {
         fragment.tabProvider.refreshView(position);
      }

      VipAdapter.PageItem pageItem = fragment.dataList.get(position);
      fragment.setHeadBgInfo(position, pageItem.h5Style?0.0F:1.0F);
   }
}

/*
 * Connects the pull-to-refresh frame to the channel fragment. A pull reloads through loadData with
 * no loader and the flag set to true. A pull is allowed only when the library's default check
 * finds the content can be pulled down.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ChannelRefreshHandler implements PtrHandler {
   final ChannelDetailFragment fragment;

   ChannelRefreshHandler(ChannelDetailFragment channelFragment) {
      this.fragment = channelFragment;
   }

   @Override
   public void onRefreshBegin(PtrFrameLayout frame) {
      this.fragment.loadData(null, true);
   }

   @Override
   public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
      return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
   }
}

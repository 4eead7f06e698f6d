/*
 * A broadcast receiver that, on the SHOWRECORD action, asks its ChannelDetailFragment for the
 * latest play record and shows the continue tip when a record exists.
 */
package com.rallerel.imgo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallerel.imgo.net.entity.PlayRecordData;
import com.rallerel.imgo.util.Logger;

import java.lang.ref.WeakReference;

class ShowRecordReceiver extends BroadcastReceiver {
   /**
    * Held weakly so a registered receiver does not keep a destroyed fragment in memory; once the
    * fragment is collected, broadcasts are ignored.
    */
   private WeakReference<ChannelDetailFragment> fragmentRef;

   public ShowRecordReceiver(ChannelDetailFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      ChannelDetailFragment fragment = this.fragmentRef.get();
      if(fragment != null && intent.getAction().equals("com.rallerel.imgo.fragment.action.SHOWRECORD")) {
         Logger.logDebug("jdoe", "接收广播------");
         PlayRecordData.VideoInfo info = fragment.getPlayRecord();
         // No record means no tip is shown.
         if(info != null) {
            Logger.logDebug("jdoe", "--显示最后记录------");
            fragment.showContinueTip(info);
         }
      }

   }
}

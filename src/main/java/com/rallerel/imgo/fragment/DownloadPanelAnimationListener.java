/*
 * Hides the download panel once the slide-down animation started by hidePanel ends. It uses
 * INVISIBLE so the view keeps its size and showPanel can slide it up again.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

class DownloadPanelAnimationListener extends ActionListenerAdapter {
   final DownloadPanelFragment panel;

   DownloadPanelAnimationListener(DownloadPanelFragment fragment) {
      this.panel = fragment;
   }

   @Override
   public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
      this.panel.panelView.setVisibility(View.INVISIBLE);
   }
}

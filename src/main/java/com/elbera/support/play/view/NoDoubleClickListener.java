/*
 * Click listener that drops any click arriving within 500 ms of the last accepted one and passes
 * the rest on to onClicked.
 */
package com.elbera.support.play.view;

import android.view.View;

/**
 * 不可快速触发点击事件
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {
  public final static int MIN_CLICK_DELAY_TIME = 500;
  private long mLastClickTime = 0;

  @Override
  public void onClick(View v) {
    long currentTime = System.currentTimeMillis();
    // For example, clicks at 1000 ms and 1300 ms forward only the first. Because of Math.abs, a
    // backward clock jump larger than the delay also lets a click through.
    if (Math.abs(currentTime - mLastClickTime) > MIN_CLICK_DELAY_TIME) {
      mLastClickTime = currentTime;
      onClicked(v);
    }
  }

  public abstract void onClicked(View v);
}

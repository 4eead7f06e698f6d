package com.sollalix.zhuishushenqi.ui.search;

import android.view.MotionEvent;
import android.view.View;

/** Touching the word panel (history) puts the keyboard away. */
final class SelectWordTouchListener implements View.OnTouchListener
{
  private final NewSearchActivity activity;

  SelectWordTouchListener(NewSearchActivity paramNewSearchActivity)
  {
    this.activity = paramNewSearchActivity;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.activity.hideKeyboard();
    return false;
  }
}

package com.sollalix.zhuishushenqi.ui.search;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's search key searches for the typed words. */
final class EditorActionListener implements TextView.OnEditorActionListener
{
  private final NewSearchActivity activity;

  EditorActionListener(NewSearchActivity paramNewSearchActivity)
  {
    this.activity = paramNewSearchActivity;
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramTextView.getText().toString().trim().length() == 0)
      return true;
    this.activity.submitSearch(false);
    return true;
  }
}

package com.sollalix.zhuishushenqi.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

/** The clear button follows whether the search box has text. */
final class SearchTextWatcher implements TextWatcher
{
  private final NewSearchActivity activity;

  SearchTextWatcher(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
    this.activity.setClearButtonVisible(s.length() > 0);
  }
}

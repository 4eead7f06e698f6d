package com.sollalix.zhuishushenqi.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

/** The clear button follows whether the search box has text. */
final class SearchTextWatcher implements TextWatcher
{
  private final NewSearchActivity activity;

  SearchTextWatcher(NewSearchActivity paramNewSearchActivity)
  {
    this.activity = paramNewSearchActivity;
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    this.activity.setClearButtonVisible(paramEditable.length() > 0);
  }
}

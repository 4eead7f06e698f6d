package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.widget.SearchEditText;

/** Typing in the search box asks the server for suggestions (the prompt list). */
final class SearchInputListener implements SearchEditText.OnUserInputListener
{
  private final NewSearchActivity activity;

  SearchInputListener(NewSearchActivity paramNewSearchActivity)
  {
    this.activity = paramNewSearchActivity;
  }

  @Override
  public final void onUserInput(String paramString)
  {
    this.activity.promptAdapter.getFilter().filter(paramString);
  }
}

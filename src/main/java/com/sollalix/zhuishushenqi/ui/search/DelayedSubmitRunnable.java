package com.sollalix.zhuishushenqi.ui.search;

/** A search asked for before the book fragment existed loads once it is there. */
final class DelayedSubmitRunnable implements Runnable
{
  private final NewSearchActivity activity;
  private final boolean monthSearch;

  DelayedSubmitRunnable(NewSearchActivity paramNewSearchActivity, boolean paramBoolean)
  {
    this.activity = paramNewSearchActivity;
    this.monthSearch = paramBoolean;
  }

  @Override
  public final void run()
  {
    if (this.activity.fragmentReady)
    {
      this.activity.resetBookState();
      this.activity.loadBookFragment(this.monthSearch, 0);
    }
  }
}

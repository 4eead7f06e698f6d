package com.sollalix.zhuishushenqi.reader.epub;

import android.widget.SeekBar;

/**
 * Moving the table of contents' seek bar scrolls the list (the bar's top is the list's first row).
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
  private final EpubReaderTocDialog dialog;

  ProgressSeekListener(EpubReaderTocDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    if (fromUser && !this.dialog.scrollFlag && this.dialog.book != null)
      this.dialog.listView.setSelection(Math.max(this.dialog.book.getChapterCount() - 1 - progress, 0));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
  }
}

/*
 * Callback through which the download panel reports whether the first page of its download list
 * loaded with entries.
 */
package com.rallerel.imgo.fragment;

public abstract interface DownloadPanelListener
{
  public abstract void onLoadSuccess();
  
  public abstract void onLoadFailed();
}

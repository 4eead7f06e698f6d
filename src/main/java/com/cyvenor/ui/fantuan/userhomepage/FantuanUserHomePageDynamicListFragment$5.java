/*
 * Runnable that reports a page view for the fragment's fantuanId with the current pvFpn. It then
 * sends a show event through the presenter, with code 3 while refreshing and 1 otherwise.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.rallerel.imgo.global.ReportParamsManager;

class FantuanUserHomePageDynamicListFragment$5
  implements Runnable
{
  final FantuanUserHomePageDynamicListFragment fragment;
  
  FantuanUserHomePageDynamicListFragment$5(FantuanUserHomePageDynamicListFragment paramFantuanUserHomePageDynamicListFragment)
  {
    this.fragment = paramFantuanUserHomePageDynamicListFragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.presenter.reportPv(ReportParamsManager.getInstance().pvFpn, this.fragment.fantuanId);
    this.fragment.presenter.sendShowEvent(this.fragment.isRefreshing ? 3 : 1);
  }
}

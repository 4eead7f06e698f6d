/*
 * Runnable that sends a show event through the fragment's presenter, with code 3 while the
 * fragment is refreshing and 1 otherwise.
 */
package com.cyvenor.ui.fantuan.userhomepage;

class FantuanUserHomePageDynamicListFragment$2
  implements Runnable
{
  final FantuanUserHomePageDynamicListFragment fragment;
  
  FantuanUserHomePageDynamicListFragment$2(FantuanUserHomePageDynamicListFragment paramFantuanUserHomePageDynamicListFragment)
  {
    this.fragment = paramFantuanUserHomePageDynamicListFragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.presenter.sendShowEvent(this.fragment.isRefreshing ? 3 : 1);
  }
}

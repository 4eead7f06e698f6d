/*
 * Click handler that reloads the fragment's dynamic list, passing true, unless NetWorkObserver
 * reports network type 2.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

import com.rallerel.imgo.net.NetWorkObserver;

class FantuanUserHomePageDynamicListFragment$1
  implements View.OnClickListener
{
  final FantuanUserHomePageDynamicListFragment fragment;
  
  FantuanUserHomePageDynamicListFragment$1(FantuanUserHomePageDynamicListFragment paramFantuanUserHomePageDynamicListFragment)
  {
    this.fragment = paramFantuanUserHomePageDynamicListFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Type 2 skips the reload entirely, and any other reported type starts it.
    if (NetWorkObserver.getCurrentNetworkType() != 2) {
      this.fragment.getUserDynamicList(true);
    }
  }
}

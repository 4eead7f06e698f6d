/*
 * Dabang login callback that only raises the fragment's loginForDabang flag when login is
 * requested; completion leaves the fragment unchanged.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.ui.fantuan.dabang.DabangListener;

class FantuanStarHomepageFragment$24 implements DabangListener.DabangLoginListener
{
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$24(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }
  
  public void login() {
    this.this$0.loginForDabang = true;
  }
  
  public void onComplete()
  {}
}

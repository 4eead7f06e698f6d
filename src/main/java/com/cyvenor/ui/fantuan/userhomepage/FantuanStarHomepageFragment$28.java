/*
 * Click handler that starts a dabang run for the star with true, whereas the join-button handler
 * passes false.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

class FantuanStarHomepageFragment$28
  implements View.OnClickListener
{
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$28(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }
  
  public void onClick(View v) {
    this.this$0.doDabangForStar(true);
  }
}

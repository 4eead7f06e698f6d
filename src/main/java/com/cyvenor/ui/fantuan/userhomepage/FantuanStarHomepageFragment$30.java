/*
 * Upgrade dialog task listener that starts a dabang run with true, but only while the fragment's
 * dabangRunning flag is false; otherwise the tap is ignored.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.ui.fantuan.userhomepage.view.UpgradeDialog;

class FantuanStarHomepageFragment$30
  implements UpgradeDialog.TaskListener
{
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$30(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }
  
  public void onTaskClicked() {
    if (!this.this$0.dabangRunning)
      this.this$0.doDabangForStar(true);
  }
}

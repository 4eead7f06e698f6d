/*
 * Closes the play screen on click: it stores whether the player is still playing as its hold
 * state, restores the video player, then finishes the activity.
 */
package com.cyvenor.ui.fantuan.detailplay;

import android.view.View;

class FantuanDetailPlayActivity$1
  implements View.OnClickListener
{
  final FantuanDetailPlayActivity this$0;

  FantuanDetailPlayActivity$1(FantuanDetailPlayActivity activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.this$0.playerManager.setHoldState(this.this$0.playerManager.isPlaying());
    this.this$0.restoreVideoPlayer();
    this.this$0.finish();
  }
}

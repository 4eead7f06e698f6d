/*
 * Drives danmaku timing from the video. getSyncState returns 2 while the layer's isPlaying is set
 * and 1 otherwise, and getUptimeMillis returns mCurPosition, which BarrageLayer$4.doTick updates.
 */
package com.rallerel.player.barrage.layer;

import master.flame.danmaku.danmaku.model.AbsDanmakuSync;

class BarrageLayer$6
  extends AbsDanmakuSync
{
  final BarrageLayer this$0;
  
  BarrageLayer$6(BarrageLayer layer)
  {
    this.this$0 = layer;
  }
  
  @Override
  public int getSyncState()
  {
    if (this.this$0.isPlaying) {
      return 2;
    }
    return 1;
  }
  
  @Override
  public long getUptimeMillis()
  {
    return this.this$0.mCurPosition;
  }
}

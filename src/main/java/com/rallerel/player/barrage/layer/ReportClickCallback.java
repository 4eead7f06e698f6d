/*
 * After a successful request whose body carries no data, asks the layer's presenter to report
 * click event 102; only success is overridden here.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.json.JsonVoid;

class ReportClickCallback
  extends ImgoHttpCallBack<JsonVoid>
{
  final BarrageLayer barrageLayer;
  
  ReportClickCallback(BarrageLayer layer)
  {
    this.barrageLayer = layer;
  }
  
  @Override
  public void success(JsonVoid result)
  {
    this.barrageLayer.mPresenter.reportClickEvent(102);
  }
}

/*
 * Callback for the report dialog about one item. Confirming sends the report through the owning
 * layer only for a logged-in user and otherwise opens the login screen; either way it reports
 * click code 68. Dismissing just closes the report dialog.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.ui.BarrageReportDialog;
import com.rallerel.player.interfaces.IPlayerLogin;
import com.rallerel.player.utils.PlayerGetInstance;

class BarrageLayer$22
  implements BarrageReportDialog.ICallback
{
  final BarrageLayer this$0;
  final MgtvDanmakusEntity.ItemInfo val$info;
  
  BarrageLayer$22(BarrageLayer layer, MgtvDanmakusEntity.ItemInfo info)
  {
    this.this$0 = layer;
    this.val$info = info;
  }
  
  @Override
  public void onConfirm()
  {
    UserInfo userInfo = SessionManager.getInstance().getUserInfo();
    // A null user info counts as logged out. The report dialog stays open when login is shown,
    // because it is dismissed only on the logged-in branch.
    if (userInfo != null && userInfo.isLogined())
    {
      this.this$0.dismissReportDialog();
      this.this$0.requestReportBarrage(this.val$info);
    }
    else
    {
      IPlayerLogin playerLogin = PlayerGetInstance.getIPlayerLogin();
      if (playerLogin != null) {
        playerLogin.showLogin(this.this$0.mActivity, 40);
      }
    }
    this.this$0.mPresenter.reportClickEvent(68);
  }
  
  @Override
  public void dismiss()
  {
    this.this$0.dismissReportDialog();
  }
}

/*
 * Handles the praise and report buttons of a barrage feedback dialog for one danmaku item, bound
 * to the owning BarrageLayer and the dialog it was built with. Each public callback packs itself
 * and a JoinPoint into a closure handed to LibTryCatchRuntimeAspect, and the logic lives in the
 * static aroundBody methods. Praise works only for a logged-in user; otherwise it opens the login
 * screen. Report closes the feedback dialog and opens the report dialog unless the item type is
 * local.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.entity.mgenum.TypeValue;
import com.rallerel.player.barrage.ui.BarrageFeedbackDialog;
import com.rallerel.player.interfaces.IPlayerLogin;
import com.rallerel.player.utils.PlayerGetInstance;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BarrageLayer$21
  implements BarrageFeedbackDialog.ICallback
{
  /**
   * Built once in the static initializer and reused by every call; makeJP reads these, so they
   * must be set before onPraise or onReport runs.
   */
  private static JoinPoint.StaticPart onPraiseJoinPoint = null;
  private static JoinPoint.StaticPart onReportJoinPoint = null;
  final BarrageLayer this$0;
  final MgtvDanmakusEntity.ItemInfo val$info;
  final BarrageFeedbackDialog val$finalFeedbackDialog;
  
  static
  {
    initJoinPoints();
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("BarrageLayer.java", BarrageLayer$21.class);
    onPraiseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPraise", "com.rallerel.player.barrage.layer.BarrageLayer$21", "", "", "", "void"), 1911);
    onReportJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReport", "com.rallerel.player.barrage.layer.BarrageLayer$21", "", "", "", "void"), 1928);
  }
  
  BarrageLayer$21(BarrageLayer layer, MgtvDanmakusEntity.ItemInfo info, BarrageFeedbackDialog feedbackDialog)
  {
    this.this$0 = layer;
    this.val$info = info;
    this.val$finalFeedbackDialog = feedbackDialog;
  }
  
  /**
   * Body of onPraise, run by BarrageLayer$21$AjcClosure1. Click code 67 is reported on both
   * branches, whether or not the user was logged in.
   */
  static final void onPraise_aroundBody0(BarrageLayer$21 self, JoinPoint joinPoint)
    throws Throwable
  {
    UserInfo userInfo = SessionManager.getInstance().getUserInfo();
    if (userInfo != null && userInfo.isLogined())
    {
      // The count is bumped locally before the request is sent: an up count of 5 becomes 6, and
      // the dialog shows 6 at once.
      self.val$info.v2_up_count++;
      self.val$finalFeedbackDialog.setDanmakuPraised(self.val$info.v2_up_count);
      self.this$0.requestPraiseBarrage(self.val$info.id, self.val$info.time);
    }
    else
    {
      IPlayerLogin playerLogin = PlayerGetInstance.getIPlayerLogin();
      if (playerLogin != null) {
        playerLogin.showLogin(self.this$0.mActivity, 40);
      }
    }
    self.this$0.mPresenter.reportClickEvent(67);
  }
  
  @Override
  @WithTryCatchRuntime
  public void onPraise()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(onPraiseJoinPoint, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      // The order (this, joinPoint) must match the slots the closure's run method casts, index 0
      // then index 1.
      Object[] closureState = { this, joinPoint };
      aspect.excuteWithTryCatch(new BarrageLayer$21$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }
  
  /**
   * Body of onReport. The feedback dialog is dismissed first in every case, so for a local item no
   * dialog is left open.
   */
  static final void onReport_aroundBody2(BarrageLayer$21 self, JoinPoint joinPoint)
    throws Throwable
  {
    self.this$0.dismissFeedbackDialog();
    if (!TypeValue.isLocal(self.val$info.type)) {
      self.this$0.showReportDialog(self.val$info);
    }
  }
  
  @Override
  @WithTryCatchRuntime
  public void onReport()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(onReportJoinPoint, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] closureState = { this, joinPoint };
      aspect.excuteWithTryCatch(new BarrageLayer$21$AjcClosure3(closureState).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }
  
  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
    throws T
  {
    // The cast to T is unchecked and erased, so the original throwable propagates unchanged and
    // the method never returns normally.
    throw (T)thrown;
  }
}

/*
 * Ad event listener for a floating ad placed in a given container. onAdListener ignores events
 * once ControlData reports its activity is finishing. Otherwise it maps request success, request
 * failure, close, schema jump and half-screen jump events to the matching ControlData handlers,
 * and drops any other event type. gotoMiniProgram runs through LibTryCatchRuntimeAspect, whose
 * closure calls gotoMiniProgramImpl to launch a mini program.
 */
package com.rallerel.player.control;

import android.app.Activity;
import android.view.ViewGroup;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.MiniBean;
import com.cyvenor.share.core.mini.MiniProgramHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ControlData$9 implements AdsListener {
   private static JoinPoint.StaticPart gotoMiniProgramJoinPoint;
   final ControlData this$0;
   final ViewGroup val$adContainer;

   static {
      initJoinPoints();
   }

   /**
    * Creates the static join-point descriptor for gotoMiniProgram once, at class load. Its
    * signature strings must stay in step with the method's parameter types and names.
    */
   private static void initJoinPoints() {
      Factory factory = new Factory("ControlData.java", ControlData$9.class);
      gotoMiniProgramJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "gotoMiniProgram", "com.rallerel.player.control.ControlData$9", "com.teltenix.ads.api.AdsListener$MiniProgramType:java.lang.String:java.lang.String:com.teltenix.ads.api.AwayAppType", "type:orginId:path:awayapptype", "", "void"), 1717);
   }

   ControlData$9(ControlData data, ViewGroup adContainer) {
      this.this$0 = data;
      this.val$adContainer = adContainer;
   }

   public void onAdListener(AdsListener.AdsEventType type, AdWidgetInfoImp adWidgetInfo) {
      // This check comes before any dispatch, so no ad handler runs once the activity is
      // finishing.
      if(!this.this$0.checkActivityFinishing()) {
         // Each constant is the receiver of equals, so a null event type matches no branch and is
         // ignored.
         if(AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(type)) {
            this.this$0.onFloatAdRequestSuccess(this.val$adContainer);
         } else if(AdsListener.AdsEventType.AD_REQUEST_FAIL.equals(type)) {
            this.this$0.onFloatAdRequestFailed(this.val$adContainer);
         } else if(AdsListener.AdsEventType.CLOSE_AD.equals(type)) {
            this.this$0.onFloatAdClosed(this.val$adContainer);
         } else if(AdsListener.AdsEventType.JUMP_SCHEMA.equals(type)) {
            this.this$0.onFloatAdJumpSchema(adWidgetInfo);
         } else if(AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(type)) {
            this.this$0.onFloatAdOpenWebView(adWidgetInfo);
         }
      }

   }

   /**
    * Only TYPE_MINIPROGRAM is handled. With AWAY_APP_TYPE_YES, it prefers an Activity resolved
    * from mContext and falls back to the context-based launch when none is found. Any other
    * away-app type goes straight to the context-based launch.
    */
   static final void gotoMiniProgramImpl(ControlData$9 listener, AdsListener.MiniProgramType type, String orginId, String path, AwayAppType awayAppType, JoinPoint joinPoint) {
      if(type == AdsListener.MiniProgramType.TYPE_MINIPROGRAM) {
         if(awayAppType == AwayAppType.AWAY_APP_TYPE_YES) {
            Activity activity = AppBaseInfoUtil.getActivity(listener.this$0.mContext);
            if(activity != null) {
               MiniProgramHelper.launchMiniProgram(activity, new MiniBean(orginId, path));
               return;
            }

            MiniProgramHelper.launchMiniProgramWithContext(listener.this$0.mContext, new MiniBean(orginId, path));
            return;
         }

         MiniProgramHelper.launchMiniProgramWithContext(listener.this$0.mContext, new MiniBean(orginId, path));
      }

   }

   @WithTryCatchRuntime
   public void gotoMiniProgram(AdsListener.MiniProgramType type, String orginId, String path, AwayAppType awayAppType) {
      try {
         JoinPoint joinPoint = Factory.makeJP(gotoMiniProgramJoinPoint, this, this, new Object[]{type, orginId, path, awayAppType});
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         // The state order must match ControlData$9$GotoMiniProgramClosure: listener, type,
         // orginId, path, away-app type, then the join point.
         Object[] state = new Object[]{this, type, orginId, path, awayAppType, joinPoint};
         aspect.excuteWithTryCatch((new ControlData$9$GotoMiniProgramClosure(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

/*
 * Click handler on an ImmersiveVideoView control that asks the host callback to rotate the screen,
 * hides the player controller and reports the action for the current feed row. onClick passes a
 * closure to LibTryCatchRuntimeAspect. onClick_aroundBody0 forwards to onClick_aop, which chooses
 * the error policy and calls rotateScreenAndReport. The report reads videoId and fdParams from
 * feedList at index, so index must lie within the list.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$11 implements View.OnClickListener {

   /**
    * Static join point description for onClick, filled in by ajc$preClinit in the static
    * initializer.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final ImmersiveVideoView this$0;


   ImmersiveVideoView$11(final ImmersiveVideoView outer) {
      this.this$0 = outer;
   }

   @Override
   @WithTryCatchRuntime
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, view, joinPoint};
         // The listener, the clicked view and the join point travel to the closure in one array.
         aspect.excuteWithTryCatch((new ImmersiveVideoView$11$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   static final void onClick_aroundBody0(ImmersiveVideoView$11 listener, View view, JoinPoint joinPoint) {
      onClick_aop(listener, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Overseas and debug builds let errors through; otherwise they are reported and swallowed.
   private static final Object onClick_aop(final ImmersiveVideoView$11 listener, final View view, final JoinPoint joinPoint,
         final MainAppAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
      // Overseas builds and the debug channel run the body unguarded. Elsewhere a throwable is
      // printed, reported with the activity stack and swallowed.
      if(AppBaseInfoUtil.isOverSea()) {
         rotateScreenAndReport(listener, view, proceedingJoinPoint);
      } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
         rotateScreenAndReport(listener, view, proceedingJoinPoint);
      } else {
         try {
            rotateScreenAndReport(listener, view, proceedingJoinPoint);
         } catch (Throwable error) {
            error.printStackTrace();
            CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
         }
      }
      return null;
   }

   private static final void rotateScreenAndReport(ImmersiveVideoView$11 listener, View view, JoinPoint joinPoint) {
      // A null callback skips only the rotation, and the hide and report steps below still run.
      // Otherwise the state returned by rotateScreen becomes the controller's player state.
      if(listener.this$0.callback != null) {
         listener.this$0.controller.setPlayerState(listener.this$0.callback.rotateScreen());
      }

      listener.this$0.mImgoPlayer.hideController();
      // Reports action code "3" with the current row's videoId and fdParams. The row is read twice
      // and cast to FeedListEntity.DataBean.RowBean each time.
      listener.this$0.statReporter.reportAction(((FeedListEntity.DataBean.RowBean)listener.this$0.feedList.get(listener.this$0.index)).videoId, "3", ((FeedListEntity.DataBean.RowBean)listener.this$0.feedList.get(listener.this$0.index)).fdParams);
   }

   static {
      ajc$preClinit();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$11.class);
      // Records the onClick signature with its View parameter for the join point built on each
      // click.
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$11", "android.view.View", "v", "", "void"), 572);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

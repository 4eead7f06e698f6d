/*
 * Click handler on an ImmersiveVideoView control that asks the host callback to rotate the screen
 * and then hides the player controller, without sending any report. onClick gives
 * LibTryCatchRuntimeAspect a closure. onClick_aroundBody0 forwards to onClick_aop, which selects
 * the error policy and calls rotateScreenAndHide. Only callback, controller and mImgoPlayer are
 * read from the outer view.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$12 implements View.OnClickListener {

   /**
    * Join point description for onClick, set once in the static initializer before any click is
    * handled.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final ImmersiveVideoView this$0;


   ImmersiveVideoView$12(final ImmersiveVideoView outer) {
      this.this$0 = outer;
   }

   @Override
   @WithTryCatchRuntime
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, view, joinPoint};
         // The closure receives the listener, the view and the join point in one array. Anything
         // the aspect lets through is passed on unchanged by the catch below.
         aspect.excuteWithTryCatch((new ImmersiveVideoView$12$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   static final void onClick_aroundBody0(ImmersiveVideoView$12 listener, View view, JoinPoint joinPoint) {
      onClick_aop(listener, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Overseas and debug builds let errors through; otherwise they are reported and swallowed.
   private static final Object onClick_aop(final ImmersiveVideoView$12 listener, final View view, final JoinPoint joinPoint,
         final MainAppAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
      // Overseas builds and the debug channel let failures propagate. Other builds print the
      // throwable, report it with the activity stack and return null.
      if(AppBaseInfoUtil.isOverSea()) {
         rotateScreenAndHide(listener, view, proceedingJoinPoint);
      } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
         rotateScreenAndHide(listener, view, proceedingJoinPoint);
      } else {
         try {
            rotateScreenAndHide(listener, view, proceedingJoinPoint);
         } catch (Throwable error) {
            error.printStackTrace();
            CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
         }
      }
      return null;
   }

   private static final void rotateScreenAndHide(ImmersiveVideoView$12 listener, View view, JoinPoint joinPoint) {
      // Without a callback there is no rotation. With one, the state returned by rotateScreen is
      // handed to the controller.
      if(listener.this$0.callback != null) {
         listener.this$0.controller.setPlayerState(listener.this$0.callback.rotateScreen());
      }

      // Runs whether or not callback was null, so the controller is hidden even when no rotation
      // happened.
      listener.this$0.mImgoPlayer.hideController();
   }

   static {
      ajc$preClinit();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$12.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$12", "android.view.View", "v", "", "void"), 586);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

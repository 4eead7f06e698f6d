/*
 * Shows the network speed that the player reports while buffering, in a TextView captured when the
 * listener was created. onBuffering packs the speed string into a join point and a closure for
 * LibTryCatchRuntimeAspect. onBuffering_aroundBody0 forwards to onBuffering_aop, which picks the
 * error policy and calls showBufferingSpeed. Only the captured view is touched; the outer
 * ImmersiveVideoView is kept in this$0 but is not read here.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.widget.TextView;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$13 implements ImgoPlayer.OnBufferingListener {

   /**
    * Static join point description for onBuffering, built by ajc$preClinit in the static
    * initializer.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final ImmersiveVideoView this$0;
   /**
    * TextView captured at construction. It may be null, and showBufferingSpeed tolerates that.
    */
   final TextView val$speedView;


   ImmersiveVideoView$13(final ImmersiveVideoView outer, final TextView speedView) {
      this.this$0 = outer;
      this.val$speedView = speedView;
   }

   @Override
   @WithTryCatchRuntime
   public void onBuffering(String netSpeed) {
      try {
         // netSpeed is the join point's single argument.
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, netSpeed);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, netSpeed, joinPoint};
         aspect.excuteWithTryCatch((new ImmersiveVideoView$13$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   static final void onBuffering_aroundBody0(ImmersiveVideoView$13 listener, String netSpeed, JoinPoint joinPoint) {
      onBuffering_aop(listener, netSpeed, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Overseas and debug builds let errors through; otherwise they are reported and swallowed.
   private static final Object onBuffering_aop(final ImmersiveVideoView$13 listener, final String netSpeed, final JoinPoint joinPoint,
         final MainAppAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
      // Overseas builds and the debug channel run the update unguarded. Other builds print any
      // throwable, report it with the activity stack and carry on.
      if(AppBaseInfoUtil.isOverSea()) {
         showBufferingSpeed(listener, netSpeed, proceedingJoinPoint);
      } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
         showBufferingSpeed(listener, netSpeed, proceedingJoinPoint);
      } else {
         try {
            showBufferingSpeed(listener, netSpeed, proceedingJoinPoint);
         } catch (Throwable error) {
            error.printStackTrace();
            CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
         }
      }
      return null;
   }

   private static final void showBufferingSpeed(ImmersiveVideoView$13 listener, String netSpeed, JoinPoint joinPoint) {
      // With a null speed view each buffering update is dropped. Otherwise the string is shown
      // exactly as given, with no formatting.
      if(listener.val$speedView != null) {
         listener.val$speedView.setText(netSpeed);
      }

   }

   static {
      ajc$preClinit();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$13.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBuffering", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$13", "java.lang.String", "netSpeed", "", "void"), 604);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

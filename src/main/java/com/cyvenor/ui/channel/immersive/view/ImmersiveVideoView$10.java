/*
 * Click handler for the mute button of an ImmersiveVideoView that flips sound between off and on.
 * onClick hands a closure to LibTryCatchRuntimeAspect. onClick_aroundBody0 forwards to
 * onClick_aop, which runs toggleVolume under a policy chosen by the build. The on/off state is the
 * static PlayerFeedVideoView.soundOn, so it is shared with every other reader of that field rather
 * than held per view. The button's selected state is derived from that flag after each toggle.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.detail.feed.PlayerFeedVideoView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$10 implements View.OnClickListener {

   /**
    * Join point description for onClick, built once by ajc$preClinit in the static initializer.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final ImmersiveVideoView this$0;


   ImmersiveVideoView$10(final ImmersiveVideoView outer) {
      this.this$0 = outer;
   }

   @Override
   @WithTryCatchRuntime
   public void onClick(View view) {
      try {
         // The clicked view is the join point's single argument.
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, view, joinPoint};
         // The listener, the view and the join point reach the closure together in one array.
         aspect.excuteWithTryCatch((new ImmersiveVideoView$10$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   static final void onClick_aroundBody0(ImmersiveVideoView$10 listener, View view, JoinPoint joinPoint) {
      onClick_aop(listener, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Overseas and debug builds let errors through; otherwise they are reported and swallowed.
   private static final Object onClick_aop(final ImmersiveVideoView$10 listener, final View view, final JoinPoint joinPoint,
         final MainAppAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
      // Overseas builds and the debug channel let a throwable propagate. Other builds print it,
      // report it with the activity stack and return null.
      if(AppBaseInfoUtil.isOverSea()) {
         toggleVolume(listener, view, proceedingJoinPoint);
      } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
         toggleVolume(listener, view, proceedingJoinPoint);
      } else {
         try {
            toggleVolume(listener, view, proceedingJoinPoint);
         } catch (Throwable error) {
            error.printStackTrace();
            CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
         }
      }
      return null;
   }

   private static final void toggleVolume(ImmersiveVideoView$10 listener, View view, JoinPoint joinPoint) {
      boolean selected = true;
      // When sound is on, the volume drops to 0. Otherwise the volume is set to the outer view's
      // aspectRatio field. In both cases soundOn is flipped to match.
      if(PlayerFeedVideoView.soundOn) {
         listener.this$0.mImgoPlayer.setVolume(0.0F);
         PlayerFeedVideoView.soundOn = false;
      } else {
         listener.this$0.mImgoPlayer.setVolume(listener.this$0.aspectRatio);
         PlayerFeedVideoView.soundOn = true;
      }

      // selected ends up as the inverse of soundOn, so a selected button means muted: sound on
      // gives false, and sound off gives true.
      if(PlayerFeedVideoView.soundOn) {
         selected = false;
      }

      listener.this$0.muteButton.setSelected(selected);
   }

   static {
      ajc$preClinit();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$10.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$10", "android.view.View", "v", "", "void"), 555);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

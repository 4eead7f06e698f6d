/*
 * Reacts to the player finishing preparation for an ImmersiveVideoView: it resumes from the saved
 * position when that position is far enough from the end, then sends a play report for the current
 * feed row. onPrepared wraps the work in a closure for LibTryCatchRuntimeAspect.
 * onPrepared_aroundBody0 forwards to onPrepared_aop, which picks the error policy and calls
 * seekAndReportPlay. Every value is read from the outer view (rowPos, feedList, index,
 * autoPlayFlag, statReporter, mImgoPlayer), so index must address an existing feedList entry by
 * the time the player is prepared.
 */
package com.cyvenor.ui.channel.immersive.view;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$1 implements PlayerListener.OnPreparedListener {

   /**
    * Static join point description for onPrepared. ajc$preClinit sets it once in the static
    * initializer, before any callback can read it.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final ImmersiveVideoView this$0;
   final ImgoPlayer val$player;


   ImmersiveVideoView$1(final ImmersiveVideoView outer, final ImgoPlayer player) {
      this.this$0 = outer;
      this.val$player = player;
   }

   @Override
   @WithTryCatchRuntime
   public void onPrepared() {
      try {
         // The listener is both the this and the target of the join point, and there are no
         // arguments.
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, joinPoint};
         // The closure receives the listener and the join point in one array. If the aspect lets a
         // throwable escape, the catch below passes it on unchanged.
         aspect.excuteWithTryCatch((new ImmersiveVideoView$1$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   static final void onPrepared_aroundBody0(ImmersiveVideoView$1 listener, JoinPoint joinPoint) {
      onPrepared_aop(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Overseas and debug builds let errors through; otherwise they are reported and swallowed.
   private static final Object onPrepared_aop(final ImmersiveVideoView$1 listener, final JoinPoint joinPoint,
         final MainAppAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
      // Overseas builds and the debug channel run the body unguarded, so failures propagate. Any
      // other build prints the throwable, reports it with the activity stack and returns normally.
      if(AppBaseInfoUtil.isOverSea()) {
         seekAndReportPlay(listener, proceedingJoinPoint);
      } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
         seekAndReportPlay(listener, proceedingJoinPoint);
      } else {
         try {
            seekAndReportPlay(listener, proceedingJoinPoint);
         } catch (Throwable error) {
            error.printStackTrace();
            CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
         }
      }
      return null;
   }

   private static final void seekAndReportPlay(ImmersiveVideoView$1 listener, JoinPoint joinPoint) {
      int autoPlayFlagValue = 1;
      // Seeks only when rowPos is positive and more than 3000 below the duration. With a duration
      // of 60000, a rowPos of 20000 seeks, but 58000 fails the check 58000 < 57000, so playback
      // keeps its start position.
      if(listener.this$0.rowPos > 0 && listener.this$0.rowPos < listener.val$player.getDuration() - 3000) {
         listener.val$player.seekTo(listener.this$0.rowPos);
      }

      int autoPlay;
      // The current row's isAutoPlay is turned into 1 or 0 for the report.
      if(listener.this$0.feedList.get(listener.this$0.index).isAutoPlay) {
         autoPlay = 1;
      } else {
         autoPlay = 0;
      }

      String videoId = listener.this$0.feedList.get(listener.this$0.index).videoId;
      // autoPlayFlagValue keeps its starting 1 unless the outer autoPlayFlag is false.
      if(!listener.this$0.autoPlayFlag) {
         autoPlayFlagValue = 0;
      }

      // The duration comes from the outer mImgoPlayer, not from val$player, and is divided with
      // integer division, so 95500 becomes 95.
      listener.this$0.statReporter.reportPlay(autoPlay, videoId, autoPlayFlagValue, listener.this$0.mImgoPlayer.getDuration() / 1000, listener.this$0.feedList.get(listener.this$0.index).fdParams);
   }

   static {
      ajc$preClinit();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$1.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPrepared", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$1", "", "", "", "void"), 331);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The cast to the unchecked type T lets a checked throwable leave without a throws clause.
      // The RuntimeException return type only lets callers write "throw rethrow$(...)".
      throw (T) thrown;
   }
}

/*
 * Click handler on an ImmersiveVideoView that opens the full video player page for the current ids
 * and then records a click. onClick passes a closure to LibTryCatchRuntimeAspect.
 * onClick_aroundBody0 forwards to onClick_aroundBody1$advice, which sets the error policy and
 * calls openVodPlayer. It reads mVid, mPlId, mClipId and activity from the outer view.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.router.MGRouter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$15 implements View.OnClickListener {

   /**
    * Static join point description for onClick, set by ajc$preClinit before the first click.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final ImmersiveVideoView this$0;


   ImmersiveVideoView$15(final ImmersiveVideoView outer) {
      this.this$0 = outer;
   }

   @Override
   @WithTryCatchRuntime
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, view, joinPoint};
         aspect.excuteWithTryCatch((new ImmersiveVideoView$15$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   // Overseas and debug builds let errors through; otherwise they are reported and swallowed.
   private static final Object onClick_aroundBody1$advice(ImmersiveVideoView$15 listener, View view, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
      // Overseas builds and the debug channel run the navigation unguarded. Elsewhere a throwable
      // is printed, reported with the activity stack and swallowed.
      if(AppBaseInfoUtil.isOverSea()) {
         openVodPlayer(listener, view, proceedingJoinPoint);
      } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
         openVodPlayer(listener, view, proceedingJoinPoint);
      } else {
         try {
            openVodPlayer(listener, view, proceedingJoinPoint);
         } catch (Throwable error) {
            error.printStackTrace();
            CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
         }
      }
      return null;
   }

   private static final void openVodPlayer(ImmersiveVideoView$15 listener, View view, JoinPoint joinPoint) throws Throwable {
      // Builds a router request for the VodPlayerPageActivity route with the three ids, a
      // comment_id of -1L and a report_fpn of "1101", then opens it from the outer view's
      // activity.
      new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity").withString("videoid", listener.this$0.mVid)
            .withString("plid", listener.this$0.mPlId).withString("clipid", listener.this$0.mClipId).withLong("comment_id", -1L)
            .withString("report_fpn", "1101").build().open(listener.this$0.activity);
      // reportClick runs only after open returns. If building or opening throws, control jumps to
      // the advice method's handling and no click is reported.
      listener.this$0.reportClick();
   }

   static {
      ajc$preClinit();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$15.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$15", "android.view.View", "v", "", "void"), 694);
   }

   /**
    * Forwards to the advice method with the MainAppAspect instance and the join point cast to
    * ProceedingJoinPoint.
    */
   static final void onClick_aroundBody0(ImmersiveVideoView$15 listener, View view, JoinPoint joinPoint) throws Throwable {
      onClick_aroundBody1$advice(listener, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The unchecked cast to T lets any throwable, checked or not, leave the method without a
      // throws clause.
      throw (T) thrown;
   }
}

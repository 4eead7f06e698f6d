/*
 * One click handler for the input dialog's controls: it compares the clicked view with the
 * dialog's view fields and runs the matching action, such as dismissing, opening the color or role
 * tab, changing the barrage position type, sending, or hiding the user guide. onClick wraps the
 * body in a join point and closure and passes it to LibTryCatchRuntimeAspect.excuteWithTryCatch,
 * and the closure calls onClick_aroundBody0.
 */
package com.rallerel.player.barrage.ui;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BarrageInputDialog$13 implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0;
   // $FF: synthetic field
   final BarrageInputDialog barrageDialog;

   static {
      ajc$preClinit();
   }

   BarrageInputDialog$13(BarrageInputDialog dialog) {
      this.barrageDialog = dialog;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("BarrageInputDialog.java", BarrageInputDialog$13.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rallerel.player.barrage.ui.BarrageInputDialog$13", "android.view.View", "v", "", "void"), 927);
   }

   // $FF: synthetic method
   static final void onClick_aroundBody0(BarrageInputDialog$13 listener, View view, JoinPoint joinPoint) throws Throwable {
      // The checks are separate ifs, so each is tested in turn; only the send branch returns
      // early.
      if(view == listener.barrageDialog.mRootView) {
         listener.barrageDialog.hideSoftInput();
         listener.barrageDialog.dismiss();
      }

      if(view == listener.barrageDialog.mIvColorBtn || view == listener.barrageDialog.mIvRoleBtn) {
         // The color and role buttons share openTab, which receives the clicked view itself
         // together with -1.
         listener.barrageDialog.openTab(view, -1);
      }

      if(view == listener.barrageDialog.mRlPosRlBtn || view == listener.barrageDialog.mRlPosFtBtn || view == listener.barrageDialog.mRlPosFbBtn) {
         listener.barrageDialog.changeBarrageType(view);
      }

      int availableCharCount;
      if(view == listener.barrageDialog.mTvSend) {
         // When credits are not enough, an alert is shown instead of sending and the handler
         // returns.
         if(!SettingsManager.getInstance().checkCreditsEnough()) {
            AppCompatActivity activity = AppBaseInfoUtil.getAppCompatActivity(listener.barrageDialog.mContext);
            // No alert is shown without an activity or when a fragment with this tag is already
            // attached, so repeated taps do not stack alerts.
            if(activity == null || (BarrageIdentityAlertDialog)activity.getSupportFragmentManager().findFragmentByTag("com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog") != null) {
               return;
            }

            BarrageIdentityAlertDialog alertDialog = new BarrageIdentityAlertDialog();
            alertDialog.initData(BarrageIdentityAlertDialog.ALERT_TYPE_MAKE_CREDITS, 0);
            // isFinishing and isAdded keep the fragment from being shown on a closing activity or
            // added twice.
            if(!activity.isFinishing() && !alertDialog.isAdded()) {
               alertDialog.show(activity.getSupportFragmentManager(), "com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog");
            }
            return;
         }

         availableCharCount = SettingsManager.getInstance().getAvailableCharCount();
         // A negative count triggers a toast formatted with 40 and the negated count, so -5 shows
         // 40 and 5, and nothing is sent.
         if(availableCharCount < 0) {
            ToastUtil.showToastShort(String.format(listener.barrageDialog.mContext.getString(R.string.barrage_char_count), new Object[]{Integer.valueOf(40), Integer.valueOf(-availableCharCount)}));
            return;
         }

         // Sending is refused when the count equals 40 or the content held by SettingsManager is
         // blank after trim; the text checked here comes from SettingsManager, not from mEtEdit.
         if(availableCharCount == 40 || TextUtils.isEmpty(SettingsManager.getInstance().getContent().trim())) {
            ToastUtil.showToastShort(R.string.barrage_char_count_empty);
            return;
         }

         // With a null mCallback nothing is sent, but click event 101 is still reported.
         if(listener.barrageDialog.mCallback != null) {
            listener.barrageDialog.mCallback.send();
         }

         listener.barrageDialog.mBarrageData.reportClickEvent(101);
      }

      if(view == listener.barrageDialog.mRlUserGuide) {
         listener.barrageDialog.mRlUserGuide.setVisibility(View.GONE);
      }

   }

   @Override
   @WithTryCatchRuntime
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] state = new Object[]{this, view, joinPoint};
         aspect.excuteWithTryCatch((new BarrageInputDialog$13$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

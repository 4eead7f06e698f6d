/*
 * Click handler for a button of a CommonAlertDialog on the profile screen. It dismisses that
 * dialog and finishes the activity without calling onSaveClicked, unlike MeProfileActivity$5.
 * onClick builds a join point from the class-wide static part ajc$tjp_0 and passes a closure
 * holding the listener, the view and the join point to LibTryCatchRuntimeAspect. The
 * dismiss-and-finish steps sit in onClick_aroundBody0.
 */
package com.cyvenor.personalcenter.profile;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MeProfileActivity$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ MeProfileActivity this$0;
    /**
     * The dialog this listener was created for, held so the click can dismiss it.
     */
    final /* synthetic */ CommonAlertDialog val$dlg;

    MeProfileActivity$4(MeProfileActivity meProfileActivity, CommonAlertDialog commonAlertDialog) {
        this.this$0 = meProfileActivity;
        this.val$dlg = commonAlertDialog;
    }

    // Runs the click handling through the try-catch aspect
    @Override
    @WithTryCatchRuntime
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            DismissFinishClosure dismissFinishClosure = new DismissFinishClosure(new Object[]{this, view, joinPoint});
            aspect.excuteWithTryCatch(dismissFinishClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static {
        // Fills ajc$tjp_0 when the class loads, before any click can use it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MeProfileActivity.java", MeProfileActivity$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.personalcenter.profile.MeProfileActivity$4", "android.view.View", "v", "", "void"), 467);
    }

    final static void onClick_aroundBody0(MeProfileActivity$4 meProfileActivity$4, View view, JoinPoint joinPoint) {
        // The dialog is dismissed first and the activity then finishes, so no save runs on this
        // path.
        meProfileActivity$4.val$dlg.dismiss();
        meProfileActivity$4.this$0.finish();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

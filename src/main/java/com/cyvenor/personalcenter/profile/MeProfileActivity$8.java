/*
 * Receives single-choice picks from an ActionSheet and turns them into a permission check: index 0
 * leads to checkCameraPermission and index 1 to checkStoragePermission. onSingleChoiceClicked
 * passes the view, the boxed choice and a join point through a closure to
 * LibTryCatchRuntimeAspect, and onSingleChoiceClicked_aroundBody0 does the branching. ajc$tjp_0 is
 * built once when the class loads.
 */
package com.cyvenor.personalcenter.profile;

import android.view.View;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.ActionSheet;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MeProfileActivity$8 implements ActionSheet.ActionSheetListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ MeProfileActivity this$0;

    MeProfileActivity$8(MeProfileActivity meProfileActivity) {
        this.this$0 = meProfileActivity;
    }

    // Runs the choice handling through the try-catch aspect
    @Override
    @WithTryCatchRuntime
    public void onSingleChoiceClicked(View view, int i) {
        try {
            // A new join point is built for each call from the shared static part and the boxed
            // choice.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view, Conversions.intObject(i));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            PermissionChoiceClosure permissionChoiceClosure = new PermissionChoiceClosure(new Object[]{this, view, Conversions.intObject(i), joinPoint});
            aspect.excuteWithTryCatch(permissionChoiceClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static {
        // Runs at class load, so the static part exists before the first choice arrives.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MeProfileActivity.java", MeProfileActivity$8.class);
        // The signature names the parameters v and choice, matching the listener method's View and
        // int.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSingleChoiceClicked", "com.cyvenor.personalcenter.profile.MeProfileActivity$8", "android.view.View:int", "v:choice", "", "void"), 754);
    }

    final static void onSingleChoiceClicked_aroundBody0(MeProfileActivity$8 meProfileActivity$8, View view, int i, JoinPoint joinPoint) throws Throwable {
        // A choice of -1, or any index above 1, falls through every branch, so no permission is
        // checked.
        if (-1 != i) {
            if (i == 0) {
                meProfileActivity$8.this$0.checkCameraPermission();
            } else if (1 == i) {
                meProfileActivity$8.this$0.checkStoragePermission();
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

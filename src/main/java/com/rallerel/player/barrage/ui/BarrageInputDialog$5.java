/*
 * Key listener for the barrage input box that stops the delete key from erasing the selected
 * role's "name:" prefix. onKey builds an AspectJ join point and a closure and passes them to
 * LibTryCatchRuntimeAspect. It then unboxes the returned Object to the boolean Android expects.
 * The check runs in onKey_aroundBody0 when the closure's run is invoked, reading the current role
 * from RoleManager on every key.
 */
package com.rallerel.player.barrage.ui;

import android.view.KeyEvent;
import android.view.View;

import com.rallerel.player.barrage.manager.RoleManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BarrageInputDialog$5 implements View.OnKeyListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final BarrageInputDialog this$0;

    static {
        BarrageInputDialog$5.ajc$preClinit();
    }

    BarrageInputDialog$5(BarrageInputDialog this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BarrageInputDialog.java", BarrageInputDialog$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKey", "com.rallerel.player.barrage.ui.BarrageInputDialog$5", "android.view.View:int:android.view.KeyEvent", "v:keyCode:event", "", "boolean"), 533);
    }

    // Consumes the delete key when the cursor sits right after the role name prefix.
    static final boolean onKey_aroundBody0(BarrageInputDialog$5 ajc$this, View view, int keyCode, KeyEvent event, JoinPoint ajc$thisJoinPoint) {
        boolean isKeyDeleteOnRoleName = false;
        // Only a selected role (id not 0) together with the delete key can trigger the guard;
        // every other key returns false so the EditText handles it normally.
        if (!(RoleManager.getInstance().getRoleId() == 0 || keyCode != KeyEvent.KEYCODE_DEL)) {
            String roleName = String.format("%s:", new Object[]{RoleManager.getInstance().getRole().role_name});
            // Example: role "Ann" gives "Ann:" of length 4. With the cursor at 4, delete would
            // remove the colon, so true is returned and the key is consumed. With the cursor at 6,
            // the key goes through.
            if (ajc$this.this$0.mEtEdit.getSelectionStart() == roleName.length()) {
                isKeyDeleteOnRoleName = true;
            }
        }
        // true consumes the key event; false lets the view process it.
        return isKeyDeleteOnRoleName;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        try {
            JoinPoint ajc$tjp_1 = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{view, Conversions.intObject(keyCode), event});
            // The aspect returns an Object, so the boxed Boolean from the closure is unboxed here.
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BarrageInputDialog$5$AjcClosure1(new Object[]{this, view, Conversions.intObject(keyCode), event, ajc$tjp_1}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

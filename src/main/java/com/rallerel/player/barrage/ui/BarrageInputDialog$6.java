/*
 * Selection listener for the barrage input box that keeps the cursor out of the selected role's
 * "name:" prefix. onSelectionChanged builds an AspectJ join point and a closure and passes them to
 * LibTryCatchRuntimeAspect. The check runs in onSelectionChanged_aroundBody0 when the closure's
 * run is invoked. It works with the key listener and text watcher so the prefix can be neither
 * edited nor counted.
 */
package com.rallerel.player.barrage.ui;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.barrage.manager.RoleManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BarrageInputDialog$6 implements ColorfulStyleEditText.OnSelectionChangedListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final BarrageInputDialog this$0;

    static {
        BarrageInputDialog$6.ajc$preClinit();
    }

    BarrageInputDialog$6(BarrageInputDialog this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BarrageInputDialog.java", BarrageInputDialog$6.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSelectionChanged", "com.rallerel.player.barrage.ui.BarrageInputDialog$6", "int:int", "selStart:selEnd", "", "void"), 548);
    }

    // Keeps the cursor from moving into the role name prefix.
    static final void onSelectionChanged_aroundBody0(BarrageInputDialog$6 ajc$this, int selStart, int selEnd, JoinPoint ajc$thisJoinPoint) {
        // With no role selected (id 0) there is no prefix, so any cursor position is allowed.
        if (RoleManager.getInstance().getRoleId() != 0) {
            String roleName = String.format("%s:", new Object[]{RoleManager.getInstance().getRole().role_name});
            // Only the start is checked. Example: with "Ann:" (length 4), a tap at position 2
            // moves the cursor to 4, just after the colon.
            if (selStart < roleName.length()) {
                try {
                    // The single-argument setSelection collapses any range to a cursor at the end
                    // of the prefix. When the text is shorter than the prefix, Android throws
                    // here, and the error is only logged, leaving the selection as it was.
                    ajc$this.this$0.mEtEdit.setSelection(roleName.length());
                } catch (IndexOutOfBoundsException e) {
                    MLog.e("00", "BarrageInputDialog", "editable=" + ajc$this.this$0.mEtEdit.getText() + ", roleName=" + roleName + "\n" + ", start=" + selStart + ", end=" + selEnd + "\n" + e.getMessage());
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onSelectionChanged(int selStart, int selEnd) {
        try {
            // The ints are boxed because join point arguments and closure state are Object arrays.
            JoinPoint ajc$tjp_1 = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(selStart), Conversions.intObject(selEnd));
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BarrageInputDialog$6$AjcClosure1(new Object[]{this, Conversions.intObject(selStart), Conversions.intObject(selEnd), ajc$tjp_1}).linkClosureAndJoinPoint(69648));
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

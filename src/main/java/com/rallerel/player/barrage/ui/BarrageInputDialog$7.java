/*
 * Click callback for the color grids. It refreshes every adapter and then pushes the current
 * message text, stripped of any role prefix, back through the dialog's updateEditText. onClick
 * builds an AspectJ join point and a closure and passes them to LibTryCatchRuntimeAspect. The work
 * runs in onClick_aroundBody0 when the closure's run is invoked.
 */
package com.rallerel.player.barrage.ui;

import android.text.Editable;

import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.rallerel.player.barrage.manager.RoleManager;
import com.rallerel.player.barrage.ui.grid.BarrageColorAdapter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BarrageInputDialog$7 implements BarrageColorAdapter.ICallback {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final BarrageInputDialog this$0;
    /**
     * Every adapter sharing this callback, so one click redraws all grids and not just the one
     * that was tapped.
     */
    final BarrageColorAdapter[] val$adapters;

    static {
        BarrageInputDialog$7.ajc$preClinit();
    }

    BarrageInputDialog$7(BarrageInputDialog this$0, BarrageColorAdapter[] barrageColorAdapters) {
        this.this$0 = this$0;
        this.val$adapters = barrageColorAdapters;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BarrageInputDialog.java", BarrageInputDialog$7.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rallerel.player.barrage.ui.BarrageInputDialog$7", "", "", "", "void"), 760);
    }

    // Refreshes the color grids and re-applies the text without the role name prefix.
    static final void onClick_aroundBody0(BarrageInputDialog$7 ajc$this, JoinPoint ajc$thisJoinPoint) {
        // All grids are redrawn so each one shows the new selection state.
        for (BarrageColorAdapter adapter : ajc$this.val$adapters) {
            adapter.notifyDataSetChanged();
        }
        // A null role means no prefix is stripped.
        BarrageApiConfigEntity.Data.Role role = RoleManager.getInstance().getRole();
        String content = "";
        Editable editable = ajc$this.this$0.mEtEdit.getText();
        if (editable != null) {
            if (role != null) {
                // The prefix is removed by length alone, without checking that the text starts
                // with it. Math.min avoids an exception on short text: with "Ann:" (4) and text
                // "An" (2) this gives substring(2), an empty string, while "Ann:hi" gives "hi".
                content = editable.toString().substring(Math.min(String.format("%s:", new Object[]{role.role_name}).length(), editable.length()));
            } else {
                content = editable.toString();
            }
        }
        // A null Editable leaves content empty, so updateEditText always gets a non-null string.
        ajc$this.this$0.updateEditText(content);
    }

    @Override
    @WithTryCatchRuntime
    public void onClick() {
        try {
            JoinPoint ajc$tjp_1 = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BarrageInputDialog$7$AjcClosure1(new Object[]{this, ajc$tjp_1}).linkClosureAndJoinPoint(69648));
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

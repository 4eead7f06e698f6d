/*
 * Closure whose run calls BarrageInputDialog.initEditText_aroundBody18 with the stored dialog and
 * join point; any Throwable from the body passes out of run unchanged.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure19 extends AroundClosure {
    public BarrageInputDialog$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        BarrageInputDialog.initEditText_aroundBody18((BarrageInputDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

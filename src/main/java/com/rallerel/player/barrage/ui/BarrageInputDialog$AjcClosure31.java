/*
 * Closure whose run calls BarrageInputDialog.initColorTab_aroundBody30 with the stored dialog and
 * join point, returning null; any Throwable from the body leaves run unchanged.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure31 extends AroundClosure {
    public BarrageInputDialog$AjcClosure31(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        BarrageInputDialog.initColorTab_aroundBody30((BarrageInputDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

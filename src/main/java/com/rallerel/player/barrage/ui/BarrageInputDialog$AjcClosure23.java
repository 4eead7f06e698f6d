/*
 * Closure whose run calls BarrageInputDialog.initEntry_aroundBody22 with the stored dialog and
 * join point, returning null; any Throwable it throws leaves run unchanged.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure23 extends AroundClosure {
    public BarrageInputDialog$AjcClosure23(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        BarrageInputDialog.initEntry_aroundBody22((BarrageInputDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

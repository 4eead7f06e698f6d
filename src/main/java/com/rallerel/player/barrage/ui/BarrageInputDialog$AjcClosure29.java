/*
 * Closure whose run calls BarrageInputDialog.initFb_aroundBody28 with the stored dialog and join
 * point; run declares Throwable, so failures from the body pass through.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure29 extends AroundClosure {
    public BarrageInputDialog$AjcClosure29(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        BarrageInputDialog.initFb_aroundBody28((BarrageInputDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

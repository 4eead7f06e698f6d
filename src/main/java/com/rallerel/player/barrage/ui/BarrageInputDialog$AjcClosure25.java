/*
 * Closure whose run takes the dialog and join point from its state and calls
 * BarrageInputDialog.initRl_aroundBody24, returning null because the body is void.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure25 extends AroundClosure {
    public BarrageInputDialog$AjcClosure25(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BarrageInputDialog.initRl_aroundBody24((BarrageInputDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

/*
 * Closure whose run takes the dialog and join point from its state and calls
 * BarrageInputDialog.initOrientation_aroundBody16, returning null for the void body.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure17 extends AroundClosure {
    public BarrageInputDialog$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BarrageInputDialog.initOrientation_aroundBody16((BarrageInputDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

/*
 * Closure whose run takes the dialog and join point from its state, calls
 * BarrageInputDialog.configWindow_aroundBody10 and returns null for the void body.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure11 extends AroundClosure {
    public BarrageInputDialog$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BarrageInputDialog.configWindow_aroundBody10((BarrageInputDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

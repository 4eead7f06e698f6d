/*
 * Closure whose run calls BarrageInputDialog.initRoleTab_aroundBody34 with the stored dialog and
 * join point, returning null; any Throwable from the body passes out of run.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure35 extends AroundClosure {
    public BarrageInputDialog$AjcClosure35(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        BarrageInputDialog.initRoleTab_aroundBody34((BarrageInputDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

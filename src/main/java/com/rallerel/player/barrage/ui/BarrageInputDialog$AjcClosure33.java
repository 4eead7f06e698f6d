/*
 * Closure whose run calls BarrageInputDialog.initColorTabPortrait_aroundBody32 with the stored
 * dialog and join point; any Throwable from the body passes out of run.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure33 extends AroundClosure {
    public BarrageInputDialog$AjcClosure33(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        BarrageInputDialog.initColorTabPortrait_aroundBody32((BarrageInputDialog) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

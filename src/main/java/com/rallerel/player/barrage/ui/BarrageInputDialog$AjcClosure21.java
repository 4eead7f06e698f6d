/*
 * Closure whose run unpacks the dialog, the new text String and the join point and calls
 * BarrageInputDialog.updateEditText_aroundBody20; throwables from the body pass through run.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure21 extends AroundClosure {
    public BarrageInputDialog$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        BarrageInputDialog.updateEditText_aroundBody20((BarrageInputDialog) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}

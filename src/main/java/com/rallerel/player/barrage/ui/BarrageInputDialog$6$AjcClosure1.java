/*
 * Closure for the selection listener: run unboxes the two ints from its state, calls
 * onSelectionChanged_aroundBody0 and returns null since that method is void.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageInputDialog$6$AjcClosure1 extends AroundClosure {
    public BarrageInputDialog$6$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BarrageInputDialog$6.onSelectionChanged_aroundBody0((BarrageInputDialog$6) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}

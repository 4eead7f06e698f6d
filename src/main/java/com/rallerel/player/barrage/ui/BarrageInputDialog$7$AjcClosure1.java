/*
 * Closure for the color grid click callback: run passes the listener and join point from its state
 * to onClick_aroundBody0 and returns null.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$7$AjcClosure1 extends AroundClosure {
    public BarrageInputDialog$7$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BarrageInputDialog$7.onClick_aroundBody0((BarrageInputDialog$7) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}

/*
 * Closure whose run unpacks the dialog, the BarrageLayer and the join point, in that order, and
 * calls BarrageInputDialog.attachToLayer_aroundBody0, returning null because the body is void.
 */
package com.rallerel.player.barrage.ui;

import com.rallerel.player.barrage.layer.BarrageLayer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure1 extends AroundClosure {
    public BarrageInputDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BarrageInputDialog.attachToLayer_aroundBody0((BarrageInputDialog) state[0], (BarrageLayer) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * Closure whose run unpacks the dialog, the Context and the join point, in that order, and calls
 * BarrageInputDialog.onAttach_aroundBody2, returning null since the body is void.
 */
package com.rallerel.player.barrage.ui;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure3 extends AroundClosure {
    public BarrageInputDialog$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BarrageInputDialog.onAttach_aroundBody2((BarrageInputDialog) state[0], (Context) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * Closure whose run unpacks the dialog, the root View and the join point, in that order, and calls
 * BarrageInputDialog.findViews_aroundBody14, returning null since the body is void.
 */
package com.rallerel.player.barrage.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure15 extends AroundClosure {
    public BarrageInputDialog$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BarrageInputDialog.findViews_aroundBody14((BarrageInputDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * Closure whose run unpacks the dialog, a View and the join point and calls
 * BarrageInputDialog.initViews_aroundBody12; run declares Throwable, so anything the body throws
 * passes straight out.
 */
package com.rallerel.player.barrage.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$AjcClosure13 extends AroundClosure {
    public BarrageInputDialog$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        BarrageInputDialog.initViews_aroundBody12((BarrageInputDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

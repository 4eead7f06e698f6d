/*
 * Closure for the key listener: run unpacks listener, view, boxed key code, key event and join
 * point from its state and calls onKey_aroundBody0, boxing the boolean result as an Object.
 */
package com.rallerel.player.barrage.ui;

import android.view.KeyEvent;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageInputDialog$5$AjcClosure1 extends AroundClosure {
    public BarrageInputDialog$5$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BarrageInputDialog$5 ajc$this = (BarrageInputDialog$5) state[0];
        return Conversions.booleanObject(BarrageInputDialog$5.onKey_aroundBody0(ajc$this, (View) state[1], Conversions.intValue(state[2]), (KeyEvent) state[3], (JoinPoint) state[4]));
    }
}

/*
 * Around-closure used by the crash-handler aspect: run unpacks the state built in
 * ControlLayer$4.onKey and calls onKeyBody.
 */
package com.rallerel.player.control;

import android.view.KeyEvent;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$4$AjcClosure1 extends AroundClosure {
    public ControlLayer$4$AjcClosure1(Object[] paramVarArgs) {
        super(paramVarArgs);
    }

    @Override
    public Object run(Object[] paramVarArgs) throws Throwable {
        Object[] state = this.state;
        // state[2] holds the boxed keyCode and is unboxed with Conversions.intValue; the slot
        // order must match closureState in onKey.
        return Conversions.booleanObject(ControlLayer$4.onKeyBody((ControlLayer$4) state[0], (View) state[1],
                Conversions.intValue(state[2]), (KeyEvent) state[3], (JoinPoint) state[4]));
    }
}

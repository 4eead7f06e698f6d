/*
 * Runs onSelectionChanged_aroundBody6 with the editor, the two selection bounds and the join
 * point; the bounds travel boxed in the state array, so Conversions.intValue turns slots 1 and 2
 * back into int.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ColorfulStyleEditText$AjcClosure7 extends AroundClosure {
    public ColorfulStyleEditText$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ColorfulStyleEditText.onSelectionChanged_aroundBody6((ColorfulStyleEditText) state[0], Conversions.intValue(state[1]),
                Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}

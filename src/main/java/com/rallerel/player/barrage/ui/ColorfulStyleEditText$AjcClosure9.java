/*
 * Runs setOnSelectionChangedListener_aroundBody8, which stores the listener, with the editor,
 * listener and join point from state slots 0 to 2; null is returned since nothing comes back.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ColorfulStyleEditText$AjcClosure9 extends AroundClosure {
    public ColorfulStyleEditText$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ColorfulStyleEditText.setOnSelectionChangedListener_aroundBody8((ColorfulStyleEditText) state[0], (ColorfulStyleEditText.OnSelectionChangedListener) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * Runs init_aroundBody0 with the editor and join point taken from state slots 0 and 1; returns
 * null because that body returns nothing.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ColorfulStyleEditText$AjcClosure1 extends AroundClosure {
    public ColorfulStyleEditText$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ColorfulStyleEditText.init_aroundBody0((ColorfulStyleEditText) state[0], (JoinPoint) state[1]);
        return null;
    }
}

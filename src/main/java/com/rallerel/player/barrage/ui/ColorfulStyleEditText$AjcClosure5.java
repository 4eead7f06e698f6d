/*
 * Runs onDraw_aroundBody4 with the editor, canvas and join point from state slots 0 to 2, the
 * order onDraw packs them in; the body is void, so null is returned.
 */
package com.rallerel.player.barrage.ui;

import android.graphics.Canvas;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ColorfulStyleEditText$AjcClosure5 extends AroundClosure {
    public ColorfulStyleEditText$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ColorfulStyleEditText.onDraw_aroundBody4((ColorfulStyleEditText) state[0], (Canvas) state[1], (JoinPoint) state[2]);
        return null;
    }
}

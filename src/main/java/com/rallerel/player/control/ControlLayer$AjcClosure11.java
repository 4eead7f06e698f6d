/*
 * AspectJ around-closure for attach: state carries the ControlLayer, an IPlayCenter, a FrameLayout
 * and the JoinPoint in that order. run casts each one, passes them to attach_aroundBody10 and
 * returns null.
 */
package com.rallerel.player.control;

import android.widget.FrameLayout;

import com.rallerel.player.interfaces.IPlayCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure11 extends AroundClosure {
    public ControlLayer$AjcClosure11(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) throws Throwable {
        ControlLayer.attach_aroundBody10((ControlLayer) this.state[0], (IPlayCenter) this.state[1], (FrameLayout) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}

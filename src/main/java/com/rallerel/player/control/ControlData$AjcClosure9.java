/*
 * Proceeds into ControlData.loadCircleHeadFromTop_aroundBody8 for around advice, supplying an
 * ImageView and a head URL string taken from state.
 */
package com.rallerel.player.control;

import android.widget.ImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure9 extends AroundClosure {
    public ControlData$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        // Slot 1 must be an ImageView and slot 2 a String; a null URL is passed to the body as is.
        ImageView imageView = (ImageView) state[1];
        String headUrl = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        ControlData.loadCircleHeadFromTop_aroundBody8(controlData, imageView, headUrl, joinPoint);
        return null;
    }
}

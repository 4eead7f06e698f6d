/*
 * Carries a dialog, its saved state and a JoinPoint in state slots 0 to 2. When run, it calls
 * setupStyle, which runs the super onCreate and then sets the cancelable flag and dialog style,
 * and returns null.
 */
package com.rallerel.player.barrage.ui;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {

    public OnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BarrageReportDialog dialog = (BarrageReportDialog)state[0];
        Bundle savedInstanceState = (Bundle)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        BarrageReportDialog.setupStyle(dialog, savedInstanceState, joinPoint);
        return null;
    }
}

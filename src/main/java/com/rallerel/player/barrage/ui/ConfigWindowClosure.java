/*
 * Holds a dialog and its JoinPoint in state slots 0 and 1. When the aspect runs it, it applies the
 * window setup through applyWindowConfig and returns null.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfigWindowClosure extends AroundClosure {

    public ConfigWindowClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BarrageReportDialog dialog = (BarrageReportDialog)state[0];
        JoinPoint joinPoint = (JoinPoint)state[1];
        BarrageReportDialog.applyWindowConfig(dialog, joinPoint);
        return null;
    }
}

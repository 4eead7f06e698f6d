/*
 * Carries a dialog, a Context and a JoinPoint in state slots 0 to 2. When run, it calls
 * readArguments, which attaches through the super call and then copies the report text, and
 * returns null.
 */
package com.rallerel.player.barrage.ui;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnAttachClosure extends AroundClosure {

    public OnAttachClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BarrageReportDialog dialog = (BarrageReportDialog)state[0];
        Context context = (Context)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        BarrageReportDialog.readArguments(dialog, context, joinPoint);
        return null;
    }
}

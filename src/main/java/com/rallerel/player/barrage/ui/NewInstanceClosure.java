/*
 * Runs createInstance with the text in state slot 0 and the JoinPoint in slot 1, and returns the
 * new fragment to the aspect call in newInstance.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewInstanceClosure extends AroundClosure {

    public NewInstanceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        String content = (String)state[0];
        JoinPoint joinPoint = (JoinPoint)state[1];

        return BarrageReportDialog.createInstance(content, joinPoint);
    }
}

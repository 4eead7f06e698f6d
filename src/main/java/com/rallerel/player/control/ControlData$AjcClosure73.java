/*
 * Lets around advice continue into ControlData.showDownloadDialog_aroundBody72, rebuilding its two
 * String arguments from state.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure73 extends AroundClosure {
    public ControlData$AjcClosure73(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        // Slot order is target, first String, second String, JoinPoint; swapping slots 1 and 2
        // would swap the body's arguments silently.
        String firstText = (String) state[1];
        String secondText = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        ControlData.showDownloadDialog_aroundBody72(controlData, firstText, secondText, joinPoint);
        return null;
    }
}

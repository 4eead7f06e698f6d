/*
 * Holds the onCreateView arguments and a JoinPoint, and when run returns the view built by
 * BarrageReportDialog.createView.
 */
package com.rallerel.player.barrage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateViewClosure extends AroundClosure {

    public CreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        BarrageReportDialog dialog = (BarrageReportDialog)state[0];
        // The JoinPoint is read from the last slot, after the dialog and the three callback
        // arguments at indexes 0 to 3.
        JoinPoint joinPoint = (JoinPoint)state[4];
        LayoutInflater inflater = (LayoutInflater)state[1];
        ViewGroup container = (ViewGroup)state[2];
        Bundle savedInstanceState = (Bundle)state[3];

        return BarrageReportDialog.createView(dialog, inflater, container, savedInstanceState, joinPoint);
    }
}

/*
 * Defers DLNAManager.getDLNADuration_aroundBody32 for around advice, reading the manager from
 * state[0] and the join point from state[1], then boxes the int result with Conversions.intObject
 * for run's Object return.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GetDlnaDurationClosure extends AroundClosure {
        public GetDlnaDurationClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            return Conversions.intObject(DLNAManager.getDLNADuration_aroundBody32((DLNAManager) state[0], (JoinPoint) state[1]));
        }
    }

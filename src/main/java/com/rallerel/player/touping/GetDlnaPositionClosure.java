/*
 * Defers DLNAManager.getDLNAPosition_aroundBody28 for around advice, reading the manager from
 * state[0] and the join point from state[1], then boxes the int result with Conversions.intObject
 * for run's Object return.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GetDlnaPositionClosure extends AroundClosure {
        public GetDlnaPositionClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            return Conversions.intObject(DLNAManager.getDLNAPosition_aroundBody28((DLNAManager) state[0], (JoinPoint) state[1]));
        }
    }

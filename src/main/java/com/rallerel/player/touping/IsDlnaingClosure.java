/*
 * Defers DLNAManager.isDLNAing_aroundBody12 for around advice, reading the manager from state[0]
 * and the join point from state[1], then boxes the boolean result with Conversions.booleanObject
 * for run's Object return.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IsDlnaingClosure extends AroundClosure {
        public IsDlnaingClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            return Conversions.booleanObject(DLNAManager.isDLNAing_aroundBody12((DLNAManager) state[0], (JoinPoint) state[1]));
        }
    }

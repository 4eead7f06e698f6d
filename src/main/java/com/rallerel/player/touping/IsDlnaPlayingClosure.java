/*
 * Defers DLNAManager.isDLNAPlaying_aroundBody16 for around advice, reading the manager from
 * state[0] and the join point from state[1], then boxes the boolean result with
 * Conversions.booleanObject for run's Object return.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IsDlnaPlayingClosure extends AroundClosure {
        public IsDlnaPlayingClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            return Conversions.booleanObject(DLNAManager.isDLNAPlaying_aroundBody16((DLNAManager) state[0], (JoinPoint) state[1]));
        }
    }

/*
 * Defers DLNAManager.seek_aroundBody46 for around advice; state must hold the manager, a boxed
 * int, then the join point, and Conversions.intValue unboxes index 1 before the call.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SeekClosure extends AroundClosure {
        public SeekClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DLNAManager.seek_aroundBody46((DLNAManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

/*
 * Defers DLNAManager.setShouldGetPosition_aroundBody6 for around advice; state must hold the
 * manager, a boxed boolean, then the join point, and Conversions.booleanValue unboxes index 1
 * before the call; run returns null.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetShouldGetPositionClosure extends AroundClosure {
        public SetShouldGetPositionClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            DLNAManager.setShouldGetPosition_aroundBody6(
                    (DLNAManager) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

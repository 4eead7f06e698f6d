/*
 * Defers DLNAManager.setCurrentDLANState_aroundBody8 for around advice; state must hold the
 * manager, a boxed int, then the join point, and Conversions.intValue unboxes index 1 before the
 * call; run returns null.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetCurrentDlnaStateClosure extends AroundClosure {
        public SetCurrentDlnaStateClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            DLNAManager.setCurrentDLANState_aroundBody8(
                    (DLNAManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

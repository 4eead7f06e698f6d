/*
 * Defers DLNAManager.setVideoName_aroundBody22 for around advice; the state array must hold the
 * manager, the String name, then the join point, in that order, and run returns null.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetVideoNameClosure extends AroundClosure {
        public SetVideoNameClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {

            Object[] state = this.state;
            DLNAManager.setVideoName_aroundBody22((DLNAManager) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

/*
 * Defers DLNAManager.getVideoName_aroundBody24 for around advice, reading the manager from
 * state[0] and the join point from state[1], and passes its result back unchanged.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetVideoNameClosure extends AroundClosure {
        public GetVideoNameClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {

            Object[] state = this.state;
            return DLNAManager.getVideoName_aroundBody24((DLNAManager) state[0], (JoinPoint) state[1]);
        }
    }

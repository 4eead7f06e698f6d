/*
 * Defers DLNAManager.playVideo_aroundBody40 for around advice; the state array must hold the
 * manager, the String argument, then the join point, in that order, and run returns null.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayVideoClosure extends AroundClosure {
        public PlayVideoClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DLNAManager.playVideo_aroundBody40((DLNAManager) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

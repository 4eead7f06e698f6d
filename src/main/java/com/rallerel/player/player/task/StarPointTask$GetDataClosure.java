package com.rallerel.player.player.task;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StarPointTask$GetDataClosure extends AroundClosure {
    public StarPointTask$GetDataClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the StarPointTask at 0 and its join point at 1. Returns null because getData
        // is void.
        Object[] state = this.state;
        StarPointTask.getDataAround((StarPointTask) state[0], (JoinPoint) state[1]);
        return null;
    }
}

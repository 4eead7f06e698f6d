package com.cyvenor.ui.channel.utils;

import com.cyvenor.task.TaskStarter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of MgKidNetHelper.reportMgKid: state holds the arguments and the join
 * point, in that order; run hands them to reportMgKidAspect.
 */
class IsViewFromObjectClosure extends AroundClosure {
    IsViewFromObjectClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        MgKidNetHelper.reportMgKidAspect((TaskStarter) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}

package com.cyvenor.ui.channel.extra;

import com.cyvenor.ui.channel.common.bean.RenderData;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ExtraProcessHelper.processUpgc: state holds the instance, its arguments and the join point, in that order; run hands them to invokeProcessUpgc.
 */
class ProcessUpgcClosure extends AroundClosure {
    ProcessUpgcClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ExtraProcessHelper.invokeProcessUpgc((ExtraProcessHelper) state[0], (List) state[1], (RenderData) state[2], (JoinPoint) state[3]);
        return null;
    }
}

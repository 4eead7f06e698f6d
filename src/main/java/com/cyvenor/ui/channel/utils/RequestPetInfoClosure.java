package com.cyvenor.ui.channel.utils;

import com.cyvenor.task.TaskStarter;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of MgKidNetHelper.requestPetInfo: state holds the arguments and the join
 * point, in that order; run hands them to requestPetInfoAspect.
 */
class RequestPetInfoClosure extends AroundClosure {
    RequestPetInfoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        MgKidNetHelper.requestPetInfoAspect((TaskStarter) state[0], (String) state[1], (String) state[2], (ImgoHttpCallBack) state[3], (JoinPoint) state[4]);
        return null;
    }
}

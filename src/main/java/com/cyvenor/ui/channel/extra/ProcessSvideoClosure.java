package com.cyvenor.ui.channel.extra;

import com.cyvenor.ui.channel.common.bean.RenderData;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ExtraProcessHelper.processSvideo: state holds the instance, its arguments and the join point, in that order; run hands them to invokeProcessSvideo.
 */
class ProcessSvideoClosure extends AroundClosure {
    ProcessSvideoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ExtraProcessHelper.invokeProcessSvideo((ExtraProcessHelper) state[0], (List) state[1], (RenderData) state[2], Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}

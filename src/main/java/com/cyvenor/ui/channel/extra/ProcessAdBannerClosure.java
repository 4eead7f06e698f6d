package com.cyvenor.ui.channel.extra;

import com.cyvenor.ui.channel.center.ChannelCenter;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ExtraProcessHelper.processAdBanner: state holds the instance, its arguments and the join point, in that order; run hands them to invokeProcessAdBanner.
 */
class ProcessAdBannerClosure extends AroundClosure {
    ProcessAdBannerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ExtraProcessHelper.invokeProcessAdBanner((ExtraProcessHelper) state[0], (List) state[1], (ChannelCenter) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}

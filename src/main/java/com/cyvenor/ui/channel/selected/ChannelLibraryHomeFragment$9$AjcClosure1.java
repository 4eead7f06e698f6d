package com.cyvenor.ui.channel.selected;

import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelLibraryHomeFragment$9.onAdListener: state holds the instance,
 * its arguments and the join point, in that order; run hands them to dispatchAdEvent.
 */
class ChannelLibraryHomeFragment$9$AjcClosure1 extends AroundClosure {
    ChannelLibraryHomeFragment$9$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelLibraryHomeFragment$9.dispatchAdEvent((ChannelLibraryHomeFragment$9) state[0], (AdsListener.AdsEventType) state[1], (AdWidgetInfoImp) state[2], (JoinPoint) state[3]);
        return null;
    }
}

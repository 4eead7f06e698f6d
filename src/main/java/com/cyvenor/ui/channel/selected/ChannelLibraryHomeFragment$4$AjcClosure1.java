package com.cyvenor.ui.channel.selected;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ChannelLibraryHomeFragment$4.onItemSelected: state holds the instance,
 * its arguments and the join point, in that order; run hands them to dispatchItemSelected.
 */
class ChannelLibraryHomeFragment$4$AjcClosure1 extends AroundClosure {
    ChannelLibraryHomeFragment$4$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelLibraryHomeFragment$4.dispatchItemSelected((ChannelLibraryHomeFragment$4) state[0], (View) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}

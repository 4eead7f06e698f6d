package com.cyvenor.ui.channel.immersive.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveShareDialog.updateShareItem: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviseUpdateShareItem.
 */
class UpdateShareItemClosure extends AroundClosure {
    UpdateShareItemClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveShareDialog.adviseUpdateShareItem((ImmersiveShareDialog) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}

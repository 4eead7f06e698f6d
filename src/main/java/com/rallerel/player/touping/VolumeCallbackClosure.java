package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs VolumeCallback.success_aroundBody0 with the callback, response and join point from state, in
 * that order.
 */
public class VolumeCallbackClosure extends AroundClosure {
    public VolumeCallbackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        VolumeCallback.success_aroundBody0((VolumeCallback) (state[0]), (ClingResponse) (state[1]), (JoinPoint) state[2]);
        return null;
    }
}

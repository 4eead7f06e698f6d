package com.cyvenor.ui.audioroom.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;

/**
 * Runs getOrderQuery's body for the crash-handler aspect: state is {mode or url, reqCallback, joinPoint}, as
 * packed in getOrderQuery.
 */
class AudioFreeStreamUtil$QueryOrderClosure extends AroundClosure {

    AudioFreeStreamUtil$QueryOrderClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        AudioFreeStreamUtil.runOrderQuery((String) state[0], (ReqCallBack) state[1], (JoinPoint) state[2]);
        return null;
    }
}

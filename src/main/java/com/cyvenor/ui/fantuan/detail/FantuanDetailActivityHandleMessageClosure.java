package com.cyvenor.ui.fantuan.detail;

import android.os.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of FantuanDetailActivity.onHandleMessage: state holds the activity, the
 * message and the join point; run hands them to handleMessageAdvised.
 */
class FantuanDetailActivityHandleMessageClosure extends AroundClosure {
    FantuanDetailActivityHandleMessageClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FantuanDetailActivity.handleMessageAdvised((FantuanDetailActivity) state[0], (Message) state[1], (JoinPoint) state[2]);
        return null;
    }
}

package com.cyvenor.ui.me.newmessage;

import android.text.Editable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageCenterNewFragment$14$AfterTextChangedClosure extends AroundClosure {
    public MessageCenterNewFragment$14$AfterTextChangedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        // The state array is built in afterTextChanged: watcher, edited text, join point.
        Object[] state = this.state;
        MessageCenterNewFragment$14.afterTextChangedBody((MessageCenterNewFragment$14) state[0], (Editable) state[1], (JoinPoint) state[2]);
        return null;
    }
}

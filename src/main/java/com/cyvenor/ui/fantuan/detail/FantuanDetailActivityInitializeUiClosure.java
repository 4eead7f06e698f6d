package com.cyvenor.ui.fantuan.detail;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of FantuanDetailActivity.onInitializeUI: state holds the activity, the
 * saved state and the join point; run hands them to initializeUiAdvised.
 */
class FantuanDetailActivityInitializeUiClosure extends AroundClosure {
    FantuanDetailActivityInitializeUiClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FantuanDetailActivity.initializeUiAdvised((FantuanDetailActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

package com.cyvenor.personalcenter.profile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure of the save-and-leave button: state is the listener, the clicked view and the JoinPoint; runs its body.
 */
class DismissSaveClosure extends AroundClosure {

    DismissSaveClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        MeProfileActivity$5.onClick_aroundBody0((MeProfileActivity$5) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

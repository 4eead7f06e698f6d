package com.cyvenor.personalcenter.profile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-closure of the avatar source choice: state is the listener, the clicked view, the position and the JoinPoint; runs its body.
 */
class PermissionChoiceClosure extends AroundClosure {

    PermissionChoiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        MeProfileActivity$8.onSingleChoiceClicked_aroundBody0((MeProfileActivity$8) state[0], (View) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}

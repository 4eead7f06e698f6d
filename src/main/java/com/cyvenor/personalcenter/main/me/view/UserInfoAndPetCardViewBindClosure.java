package com.cyvenor.personalcenter.main.me.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import android.view.View;

/**
 * Around-closure of UserInfoAndPetCardView.bindChildView(): state is the card view, its root view and the JoinPoint; runs bindChildViewBody.
 */
class UserInfoAndPetCardViewBindClosure extends AroundClosure {

    UserInfoAndPetCardViewBindClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        UserInfoAndPetCardView.bindChildViewBody((UserInfoAndPetCardView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

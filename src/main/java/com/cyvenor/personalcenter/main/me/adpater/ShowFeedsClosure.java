package com.cyvenor.personalcenter.main.me.adpater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import com.cyvenor.personalcenter.main.me.bean.CardData;

/**
 * Around-closure of MeServiceAdapter.initData(): state is the adapter, holder, item and the JoinPoint; runs bindHolder.
 */
class ShowFeedsClosure extends AroundClosure {

    ShowFeedsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        MeServiceAdapter.bindHolder((MeServiceAdapter) state[0], (MeServiceAdapter.ServiceViewHolder) state[1], (CardData.CardModuleData) state[2], (JoinPoint) state[3]);
        return null;
    }
}

/*
 * Deferred call to RankPresenter.fetchRankHomeBody, with its arguments held in closure state.
 */
package com.ixvonor.gamecenter.ui.rank.presenter;

import com.rallerel.imgo.net.ImgoHttpParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankPresenter$AjcClosure1 extends AroundClosure {
    public RankPresenter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on fetchRankHome packing the state as {presenter, params, joinPoint}; any
        // other order throws ClassCastException.
        RankPresenter.fetchRankHomeBody((RankPresenter) state[0], (ImgoHttpParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}

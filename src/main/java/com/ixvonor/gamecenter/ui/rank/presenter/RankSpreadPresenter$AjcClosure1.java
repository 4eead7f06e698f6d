/*
 * Deferred call to RankSpreadPresenter.fetchGameListBody, with its arguments held in closure state
 * for the try-catch aspect.
 */
package com.ixvonor.gamecenter.ui.rank.presenter;

import com.rallerel.imgo.net.ImgoHttpParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankSpreadPresenter$AjcClosure1 extends AroundClosure {
    public RankSpreadPresenter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts assume fetchGameList packs state as {presenter, params, joinPoint}.
        RankSpreadPresenter.fetchGameListBody((RankSpreadPresenter) state[0], (ImgoHttpParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}

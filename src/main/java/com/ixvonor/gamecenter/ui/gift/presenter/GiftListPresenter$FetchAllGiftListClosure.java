/*
 * Closure passed to the try-catch aspect for fetchAllGiftList. Running it unpacks the presenter,
 * params and join point, in the order fetchAllGiftList stored them, and calls
 * fetchAllGiftListBody.
 */
package com.ixvonor.gamecenter.ui.gift.presenter;

import com.rallerel.imgo.net.ImgoHttpParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GiftListPresenter$FetchAllGiftListClosure extends AroundClosure {
    public GiftListPresenter$FetchAllGiftListClosure(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] args) {
        GiftListPresenter.fetchAllGiftListBody((GiftListPresenter) state[0], (ImgoHttpParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}

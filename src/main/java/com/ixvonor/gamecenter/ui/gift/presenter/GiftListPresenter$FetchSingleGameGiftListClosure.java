/*
 * Closure passed to the try-catch aspect for fetchSingleGameGiftList. Running it unpacks the
 * presenter, params and join point in their stored order and calls fetchSingleGameGiftListBody.
 */
package com.ixvonor.gamecenter.ui.gift.presenter;

import com.rallerel.imgo.net.ImgoHttpParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GiftListPresenter$FetchSingleGameGiftListClosure extends AroundClosure {
    public GiftListPresenter$FetchSingleGameGiftListClosure(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] args) {
        GiftListPresenter.fetchSingleGameGiftListBody((GiftListPresenter) state[0], (ImgoHttpParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * Closure handed to the try-catch aspect. Running it unpacks the presenter, params and join point,
 * in the order seizeGift stored them, and calls seizeGiftBody.
 */
package com.ixvonor.gamecenter.ui.gift.presenter;

import com.rallerel.imgo.net.ImgoHttpParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GiftInfoPresenter$SeizeGiftClosure extends AroundClosure {
    public GiftInfoPresenter$SeizeGiftClosure(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] args) {
        GiftInfoPresenter.seizeGiftBody((GiftInfoPresenter) state[0], (ImgoHttpParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}

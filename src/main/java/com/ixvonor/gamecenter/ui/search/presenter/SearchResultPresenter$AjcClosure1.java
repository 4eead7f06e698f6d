/*
 * Closure that the try-catch aspect invokes to run execSearchBody; it reads the presenter, request
 * parameters and join point from state indices 0, 1 and 2, the order execSearch uses when it
 * builds the array, and ignores its args parameter.
 */
package com.ixvonor.gamecenter.ui.search.presenter;

import com.rallerel.imgo.net.ImgoHttpParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchResultPresenter$AjcClosure1 extends AroundClosure {
    public SearchResultPresenter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchResultPresenter.execSearchBody((SearchResultPresenter)state[0], (ImgoHttpParams)state[1], (JoinPoint)state[2]);
        return null;
    }
}

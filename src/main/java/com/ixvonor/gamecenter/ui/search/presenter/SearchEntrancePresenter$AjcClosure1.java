/*
 * Closure that the try-catch aspect invokes to run fetchSearchRecommendBody, reading the presenter
 * and join point from state indices 0 and 1, the order fetchSearchRecommend uses when it builds
 * the array.
 */
package com.ixvonor.gamecenter.ui.search.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchEntrancePresenter$AjcClosure1 extends AroundClosure {
    public SearchEntrancePresenter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchEntrancePresenter.fetchSearchRecommendBody((SearchEntrancePresenter)state[0], (JoinPoint)state[1]);
        return null;
    }
}

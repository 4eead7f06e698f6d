package com.cyvenor.ui.search.transfer;

import com.cyvenor.net.entity.SearchTransferResultEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: shows the loaded transfer page (state: callback, response, join point).
 */
public class NewsFeedVideoClickClosure extends AroundClosure {
    public NewsFeedVideoClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchTransferFloatFragment$3.runDisplay((SearchTransferFloatFragment$3) state[0], (SearchTransferResultEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}

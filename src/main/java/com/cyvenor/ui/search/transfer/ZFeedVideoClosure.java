package com.cyvenor.ui.search.transfer;

import com.cyvenor.net.entity.SearchTransferResultEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: appends a loaded page (state: callback, response, join point).
 */
public class ZFeedVideoClosure extends AroundClosure {
    public ZFeedVideoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchTransferFloatFragment$4.runAppendData((SearchTransferFloatFragment$4) state[0], (SearchTransferResultEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}

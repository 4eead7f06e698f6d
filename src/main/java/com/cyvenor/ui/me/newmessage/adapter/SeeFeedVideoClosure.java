package com.cyvenor.ui.me.newmessage.adapter;

import com.cyvenor.ui.me.newmessage.entity.MessageCenterFanTuanEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for FantuanAdapter.bindViewHolder. state holds the adapter, the holder and the message, then the join point.
 */
class SeeFeedVideoClosure extends AroundClosure {
    SeeFeedVideoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        FantuanAdapter.proceedFillItemView((FantuanAdapter) state[0], (FantuanAdapter.FantuanViewHolder) state[1], (MessageCenterFanTuanEntity.DataBean.MessageListBean) state[2], (JoinPoint) state[3]);
        return null;
    }
}

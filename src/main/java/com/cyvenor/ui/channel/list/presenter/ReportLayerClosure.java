package com.cyvenor.ui.channel.list.presenter;

import com.cyvenor.personalcenter.main.me.model.LayerConfigEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ChannelListPresenter.reportLayerEvent: state holds the instance, its
 * arguments and the join point, in that order; run hands them to dispatchLayerEvent.
 */
class ReportLayerClosure extends AroundClosure {
    ReportLayerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelListPresenter.dispatchLayerEvent((ChannelListPresenter) state[0], (LayerConfigEntity.DataBean.LayerBean) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}

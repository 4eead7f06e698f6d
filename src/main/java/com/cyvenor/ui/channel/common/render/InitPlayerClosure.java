package com.cyvenor.ui.channel.common.render;

import com.cyvenor.net.entity.ChannelSvideofeedEntity;
import com.rallerel.imgo.widget.CommonViewHolder;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of SvideofeedRender.InnerCommonAdapter.setUI: state holds the instance,
 * its arguments and the join point, in that order; run hands them to wrapSetUI.
 */
class InitPlayerClosure extends AroundClosure {
    InitPlayerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        SvideofeedRender.InnerCommonAdapter.wrapSetUI((SvideofeedRender.InnerCommonAdapter) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity) state[3], (List) state[4], (JoinPoint) state[5]);
        return null;
    }
}

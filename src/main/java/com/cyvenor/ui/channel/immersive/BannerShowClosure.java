package com.cyvenor.ui.channel.immersive;

import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.rallerel.imgo.widget.CommonViewHolder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveAdapter.initUI: state holds the instance, its arguments and
 * the join point, in that order; run hands them to bindContentGuarded.
 */
class BannerShowClosure extends AroundClosure {
    BannerShowClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveAdapter.bindContentGuarded((ImmersiveAdapter) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FeedListEntity.DataBean.RowBean) state[3], (JoinPoint) state[4]);
        return null;
    }
}

package com.cyvenor.ui.channel.immersive;

import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.rallerel.imgo.widget.CommonViewHolder;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ImmersiveAdapter.setUI: state holds the instance, its arguments and
 * the join point, in that order; run hands them to bindItemGuarded.
 */
class HotShowClosure extends AroundClosure {
    HotShowClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveAdapter.bindItemGuarded((ImmersiveAdapter) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FeedListEntity.DataBean.RowBean) state[3], (List) state[4], (JoinPoint) state[5]);
        return null;
    }
}

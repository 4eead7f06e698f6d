package com.cyvenor.ui.channel.immersive;

import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.rallerel.imgo.widget.CommonViewHolder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveAdapter.addToCollect: state holds the instance, its arguments
 * and the join point, in that order; run hands them to addCollectEntryGuarded.
 */
class ClickCommonParamsClosure extends AroundClosure {
    ClickCommonParamsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveAdapter.addCollectEntryGuarded((ImmersiveAdapter) state[0], (CommonViewHolder) state[1], (FeedListEntity.DataBean.RowBean) state[2], (JoinPoint) state[3]);
        return null;
    }
}
